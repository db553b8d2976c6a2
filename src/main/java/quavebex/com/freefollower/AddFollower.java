package quavebex.com.freefollower;

/**
 * Shows the stored credits, with a back button to the main screen, as BuyFollower does.
 */
public class AddFollower extends BuyFollower {

}
