package verticalVideo;

/** The vertical video player screen of NFL apps. */
public class VerticalVideoActivity_Impl_nfl extends VerticalVideoActivity_Impl {
}
