// Stand-in for youth Banner's OnBannerListener: told the 0-based index of a clicked banner page.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
