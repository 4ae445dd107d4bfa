// Plain stand-in for this project: Umeng update download listener (only passed as null).
package com.umeng.update;

public interface UmengDownloadListener {
}
