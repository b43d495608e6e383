package app.res;

import com.ralretro.app.R;

/**
 * Styleable attributes of RatioImageView.
 */
public final class StyleableIds {

    public static final int[] RatioImageView = R.styleable.RatioImageView;

    public static final int RatioImageView_ratio = R.styleable.RatioImageView_ratio;
}
