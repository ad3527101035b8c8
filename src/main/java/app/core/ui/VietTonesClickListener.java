/*
 * Same as TonesClickListener: a tap shows the instruction dialog again.
 */
package app.core.ui;

import com.jalriria.luvlingualearnenglishpro.XMenuAlphabet;

public class VietTonesClickListener extends TonesClickListener {

    public VietTonesClickListener(XMenuAlphabet activity) {
        super(activity);
    }
}
