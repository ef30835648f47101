/*
 * Base for the app's fragments. onCreateView inflates the layout from inflaterRootView and binds
 * ButterKnife views to it, then onViewCreated runs initUI, initData and addListeners in that
 * order. It also gives pages shared helpers: view lookups in the root view, toasts, a reusable
 * loading spinner, and a single centred dialog that onDestroyView dismisses again. getToken and
 * getUid read the first LoginEntity row through App's DaoSession, and return an empty string when
 * no row is stored.
 */
package com.valtavia.jmsx.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valtavia.jmsx.R;
import com.valtavia.jmsx.app.App;
import com.valtavia.jmsx.entity.LoginEntity;
import com.valtavia.jmsx.util.ToastUtils;
import com.xin.lv.yang.utils.view.CustomProgressDialog;

import java.util.List;

/**
 * Fragment counterpart of BaseActivity: inflates inflaterRootView(), binds ButterKnife and then
 * runs initUI, initData and addListeners on the created view.
 */
public abstract class BaseFragment extends Fragment implements BaseInterface {
    /**
     * Bound on every onCreateView and never unbound here; a subclass that wants it cleared
     * unbinds it in its own onDestroyView.
     */
    protected Unbinder unbinder;
    /**
     * Set in onCreateView; findView reads it, so findView must not run before the view exists.
     */
    private View rootView;
    /**
     * At most one custom dialog is held here: showDialog replaces it and dismissDialog closes it.
     */
    private Dialog dialog;
    /**
     * Created on the first showLoadDialog and reused after that.
     */
    protected CustomProgressDialog customProgressDialog;

    /**
     * The page layout; must be a real layout id.
     */
    public abstract int inflaterRootView();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view itself; passing
        // container still lets the root element's layout params apply.
        rootView = inflater.inflate(inflaterRootView(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Runs after onCreateView has returned, so subclasses that bind again in their own
     * onCreateView are bound before the hooks.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
        initData();
        addListeners();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes any open custom dialog so it is not left showing after the fragment's view is
        // gone.
        dismissDialog();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        // The cast is unchecked, so a wrong expected type fails with ClassCastException where the
        // caller assigns the result.
        return (T) rootView.findViewById(id);
    }

    protected View inflate(@LayoutRes int resource) {
        // With a null root, the layout params written on the XML root element are not applied.
        return inflate(resource, null);
    }

    protected View inflate(@LayoutRes int resource, @Nullable ViewGroup root) {
        // With a non-null root, the inflated view is also attached to root, and root is what gets
        // returned.
        return LayoutInflater.from(getContext()).inflate(resource, root);
    }

    protected void showToast(CharSequence text) {
        ToastUtils.showToast(getContext(), text);
    }

    protected void showLongToast(CharSequence text) {
        ToastUtils.showToast(getContext(), text, Toast.LENGTH_LONG);
    }

    public void showLoadDialog() {
        // Reuses the first instance, so repeated calls show the same spinner.
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(getActivity());
        }
        // Set on each call, so the back key can close the spinner.
        customProgressDialog.setCancelable(true);
        customProgressDialog.show();
    }

    public void hideLoadDialog() {
        // Does nothing if the spinner was never created or is already hidden.
        if (customProgressDialog != null && customProgressDialog.isShowing()) {
            customProgressDialog.dismiss();
        }
    }

    protected void showDialog(View contentView) {
        showDialog(contentView, false);
    }

    /**
     * Replaces any dialog already shown here; it is 0.85 of the shorter screen side wide and
     * centred, like BaseActivity's.
     */
    protected void showDialog(View contentView, boolean canceledOnTouchOutside) {
        // Dismisses the previous dialog first; otherwise it would stay on screen with no field
        // left pointing to it.
        dismissDialog();
        dialog = new Dialog(getContext(), R.style.dialog);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Example: a 1080×1920 screen gives min 1080 × 0.85 = 918 px; using the shorter side keeps
        // the same width in landscape.
        params.width = (int) (Math.min(metrics.widthPixels, metrics.heightPixels) * 0.85f);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        dialog.show();
    }

    protected void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    protected void startActivity(Class<?> cls) {
        // Starts cls from this fragment's context, with no extras.
        startActivity(new Intent(getContext(), cls));
    }

    protected void finish() {
        // getActivity returns null once the fragment is detached, so finish and setResult must run
        // while it is attached.
        getActivity().finish();
    }

    protected void setResult(int resultCode, Intent data) {
        getActivity().setResult(resultCode, data);
    }

    @Override
    public String getToken() {
        // Uses the first stored LoginEntity row; an empty table gives an empty string instead of
        // null, though a row whose token is null still returns null.
        List<LoginEntity> entities = App.getDaoSession().queryBuilder(LoginEntity.class).list();
        if (entities == null || entities.size() == 0)
            return "";
        else
            return entities.get(0).getToken();
    }

    @Override
    public String getUid() {
        // Same lookup as getToken, but returns the uid of the first row.
        List<LoginEntity> entities = App.getDaoSession().queryBuilder(LoginEntity.class).list();
        if (entities == null || entities.size() == 0)
            return "";
        else
            return entities.get(0).getUid();
    }
}
