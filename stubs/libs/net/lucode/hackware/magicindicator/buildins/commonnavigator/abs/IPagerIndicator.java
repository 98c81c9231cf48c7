// Replacement of MagicIndicator's IPagerIndicator (net.lucode.hackware:magicindicator), not served by any
// registry: a view drawn under the titles that follows the pager's page events.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
