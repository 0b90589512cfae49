// Stand-in for the Smaato SDK (com.smaato.SOMA), which can't be had here: an ad response.
package com.smaato.SOMA;

public class c {
}
