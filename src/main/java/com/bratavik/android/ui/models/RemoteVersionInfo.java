/*
 * Version extended with a download url, a release time and release notes, with code and name
 * passed to the Version constructor. create just forwards to the public constructor. Fields are
 * stored as given, so getReleaseTime returns the same mutable Date that was passed in.
 */
package com.bratavik.android.ui.models;

import com.bratavik.android.core.models.Version;

import java.util.Date;

public class RemoteVersionInfo extends Version {

  private final String downloadUrl;
  private final Date releaseTime;
  private final String releaseNotes;

  public RemoteVersionInfo(int code, String name, Date releaseTime, String releaseNotes, String downloadUrl) {
    super(code, name);

    this.releaseTime = releaseTime;
    this.releaseNotes = releaseNotes;
    this.downloadUrl = downloadUrl;
  }

  public static RemoteVersionInfo create(int code, String name, Date releaseTime, String releaseNotes, String downloadUrl) {
    return new RemoteVersionInfo(code, name, releaseTime, releaseNotes, downloadUrl);
  }

  public String getDownloadUrl() {
    return downloadUrl;
  }

  public String getReleaseNotes() {
    return releaseNotes;
  }

  public Date getReleaseTime() {
    return releaseTime;
  }
}
