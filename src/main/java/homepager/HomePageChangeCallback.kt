/*
 * Page-change callback that keeps every default no-op of ViewPager2.OnPageChangeCallback.
 */
package homepager

import androidx.viewpager2.widget.ViewPager2

class HomePageChangeCallback : ViewPager2.OnPageChangeCallback()
