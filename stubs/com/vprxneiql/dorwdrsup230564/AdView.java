// Stand-in for the banner ad network's SDK: the banner's view, which no ad server fills here.
package com.vprxneiql.dorwdrsup230564;

public class AdView {
}
