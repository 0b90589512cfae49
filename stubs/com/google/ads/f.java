// Stand-in for the AdMob SDK (com.google.ads), which can't be had here: a banner size.
package com.google.ads;

public class f {

	public static final f a = new f();

}
