package app.resource.activity;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the media picker's screens: a FragmentActivity, so they can host androidx fragments.
 */
public class BaseActivity extends FragmentActivity {
}
