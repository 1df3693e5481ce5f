/*
 * Butter Knife binder for the picture-upload screen that binds no views: bind runs an empty
 * bindToTarget and returns Unbinder.EMPTY, so unbinding has nothing to release.
 */
package com.caldenex.com.caldenex.Activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class TeacherAddPicActivity$$ViewBinder<T extends TeacherAddPicActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    bindToTarget(target);
    return Unbinder.EMPTY;
  }

  protected static void bindToTarget(TeacherAddPicActivity target) {
  }
}
