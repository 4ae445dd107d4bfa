/*
 * Base class for the app's fragments. Subclasses build their view by overriding createContentView,
 * because onCreateView is final and delegates to it. onResume and onPause call overridable hooks:
 * the resume hook runs after super, and the pause hook runs before super. Static and final helpers
 * fill in a shared title bar, and a click on its right text reaches onTitleRightClick through
 * TitleRightClickListener. On detach, the support Fragment's private child fragment manager field
 * is set to null by reflection.
 */
package com.game.hl.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.hl.R;
import com.game.hl.activity.login.LoginActivity;
import com.game.hl.utils.MesUtils;

import java.lang.reflect.Field;

public class BaseFragment extends Fragment{

    /**
     * Hides the logo and shows the title text. The view must contain both ids, or findViewById
     * returns null and setVisibility throws NullPointerException.
     */
    public static void setTitle(View view, String title){
        ImageView titleLogo = (ImageView)view.findViewById(R.id.title_logo_iv);
        titleLogo.setVisibility(View.INVISIBLE);
        TextView titleText = (TextView)view.findViewById(R.id.title_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(title);
    }

    public static void dismissProgress() {
        MesUtils.stopProgressDialog();
    }

    public void onTitleRightClick(){

    }

    public final void navigateToLogin(){
        Intent intent = new Intent();
        intent.setClass(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    public void onPauseHook(){

    }

    public void onResumeHook(){

    }

    /** MainActivity: this fragment's tab was selected. */
    public void onShown(){

    }

    /** MainActivity: another tab was selected. */
    public void onHidden(){

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume, so the hook sees a fragment that is already resumed.
        onResumeHook();
    }

    @Override
    public void onPause() {
        // Runs before super.onPause, while the fragment is still resumed.
        onPauseHook();
        super.onPause();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    public final void setRightText(View view, String rightText){
        TextView rightTextView = (TextView)view.findViewById(R.id.title_right_tv);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText(rightText);
        // Each click is passed to onTitleRightClick, which does nothing unless a subclass
        // overrides it.
        rightTextView.setOnClickListener(new TitleRightClickListener(this));
    }


    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       // Without an override, the result is whatever the support Fragment's own onCreateView
       // returns.
       return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onDetach() {
        super.onDetach();

        // Clear the Fragment's private child fragment manager field through reflection
        try {
            // getDeclaredField searches only Fragment itself, so the field is found even though
            // the runtime class is a subclass.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            // support-v4 r7 has no child fragment manager: nothing to clear
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

}
