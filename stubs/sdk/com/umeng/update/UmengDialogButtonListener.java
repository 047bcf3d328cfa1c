// Stand-in for the Umeng update SDK: the update dialog's button callback (5: update, 6: cancel).
package com.umeng.update;

public interface UmengDialogButtonListener {
    void onClick(int status);
}
