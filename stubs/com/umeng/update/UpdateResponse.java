// Plain stand-in for this project: Umeng update check result (opaque to the app).
package com.umeng.update;

public class UpdateResponse {
}
