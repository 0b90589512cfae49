// Stand-in for the Smaato SDK (com.smaato.SOMA), which can't be had here: a failure status.
package com.smaato.SOMA;

public class j {
}
