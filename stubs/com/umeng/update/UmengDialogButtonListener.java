// Plain stand-in for this project: Umeng update dialog button listener (only passed as null).
package com.umeng.update;

public interface UmengDialogButtonListener {
}
