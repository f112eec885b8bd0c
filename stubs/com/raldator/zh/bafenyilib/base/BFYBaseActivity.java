// Stand-in for the maker's SDK (com.raldator.zh.bafenyilib, not served by any registry): the SDK's
// base activity.
package com.raldator.zh.bafenyilib.base;

import androidx.fragment.app.FragmentActivity;

/**
 * Base activity of screens that use the SDK; it adds nothing to FragmentActivity.
 */
public class BFYBaseActivity extends FragmentActivity {
}
