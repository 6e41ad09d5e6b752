/*
 * Adds no members to DownloadConstants, so it inherits everything unchanged.
 */
package ru.obsavel.android.service;

import downloads.DownloadConstants;

public final class AppDownloadService extends DownloadConstants {
}
