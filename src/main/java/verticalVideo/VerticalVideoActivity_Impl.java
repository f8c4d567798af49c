package verticalVideo;

import com.belravel.common.android.ui.menu.YinzMenuActivity;

/** The vertical video player screen. */
public class VerticalVideoActivity_Impl extends YinzMenuActivity {
}
