// Stand-in for LCardView (www.linwg.org.lib): no Maven coordinate is served for it.
package www.linwg.org.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A card container; the stand-in is a plain FrameLayout (no shadow or rounded corners drawn). */
public class LCardView extends FrameLayout {

    public LCardView(Context context) {
        super(context);
    }

    public LCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
