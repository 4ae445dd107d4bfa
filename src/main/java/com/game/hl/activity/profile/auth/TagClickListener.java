/*
 * Limits tag selection to three. The activity's tagIndex counts checked tags, and labelChecked
 * records each position's state. The CheckBox has already toggled when onClick runs, so isChecked
 * is the new state.
 */
package com.game.hl.activity.profile.auth;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.game.hl.activity.base.BaseActivity;

final class TagClickListener implements View.OnClickListener{
  private TagGridAdapter adapter;
  private int position;
  
  TagClickListener(TagGridAdapter adapter,int position){
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  public final void onClick(View v) {
      CheckBox v1 = (CheckBox)v;
              //操作选择标签的个数
              if(adapter.activity.tagIndex >= 3) {
                    //已经选中三个标签
                    if(v1.isChecked()) {
                          //判断点击的标签是在已经选中的三个标签中选中的还是新增的选中的标签。
                          v1.setChecked(false);
                          Toast.makeText(BaseActivity.mContext, "标签数量最多三种", 0).show();
                      }else {
                          //从选中标签中取消选中
                          adapter.activity.tagIndex -= 1;
                      }
            }else{
                  //选中不多于三个标签
                  if(v1.isChecked()) {
                          //点击后选中了新标签
                          adapter.activity.tagIndex += 1;
                          
                      }else {
                          //判断点击的是已经选中的标签
                          adapter.activity.tagIndex -= 1;
                      }
            }
              // Stores the final state, which is false after a rejected pick, so rebinding in
              // getView shows the tile correctly.
              adapter.activity.labelChecked.set(position, v1.isChecked());
  }

}
