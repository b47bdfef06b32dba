/*
 * Supplies the three pages of a ViewPager2 hosted by an activity: a WatermarkFragment at position
 * 0, a VideoFolderFragment at 1 and an ImageFolderFragment at 2.
 */
package com.ElbeRel.watermark.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.ElbeRel.watermark.fragment.ImageFolderFragment;
import com.ElbeRel.watermark.fragment.VideoFolderFragment;
import com.ElbeRel.watermark.fragment.WatermarkFragment;

public class MainPagerAdapter extends FragmentStateAdapter {

  public MainPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
    super(fragmentActivity);
  }

  @NonNull
  @Override
  public Fragment createFragment(int position) {

    switch (position)
    {
      case 0:
        return new WatermarkFragment();
      case 1:
        return new VideoFolderFragment();
      case 2:
        return new ImageFolderFragment();
    }


    // Any position outside 0 to 2 falls back to a new WatermarkFragment.
    return new WatermarkFragment();
  }

  @Override
  public int getItemCount() {
    // Fixed page count, which must match the cases handled in createFragment.
    return 3;
  }
}
