/*
 * Base for the app's fragments. A subclass names its layout, onCreateView inflates it, and
 * onViewCreated then runs initView() before initData(), so views exist before data fills them. It
 * also shows short success or failure tip dialogs that close on their own.
 */
package tai.longfig.screenshots.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected void initData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Kept in this order so that initData() can rely on the views initView() has set up.
        initView();
        initData();
    }

    protected void showResultTip(View view, String msg) {
        showTip(view, msg, QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
    }

    protected void showErrorTip(View view, String msg) {
        showTip(view, msg, QMUITipDialog.Builder.ICON_TYPE_FAIL);
    }

    private void showTip(View view, String msg, int iconType) {
        QMUITipDialog dialog = new QMUITipDialog.Builder(getContext()).setIconType(iconType).setTipWord(msg).create();
        dialog.show();
        // The dismiss is posted on the given view, so the tip closes 1500 ms after it is shown,
        // with no user action needed.
        view.postDelayed(dialog::dismiss, 1500);
    }
}
