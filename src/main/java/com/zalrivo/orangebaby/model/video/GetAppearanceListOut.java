/*
 * Wraps one appearance-set list. When the field is null, the getter creates and stores an empty
 * ArrayList, so it never returns null.
 */
package com.zalrivo.orangebaby.model.video;

import com.zalrivo.orangebaby.model.main.AppearanceSet;

import java.util.ArrayList;
import java.util.List;

public class GetAppearanceListOut {

  private List<AppearanceSet> appearanceSets;

  public List<AppearanceSet> getAppearanceSets() {
    if (appearanceSets == null) {
      appearanceSets = new ArrayList<>();
    }
    return appearanceSets;
  }

  public void setAppearanceSets(List<AppearanceSet> appearanceSets) {
    this.appearanceSets = appearanceSets;
  }
}
