/*
 * Shows a demo screen with four buttons. Each button builds an o option object and launches the
 * media picker contract that onAttach registers. The picker's result returns to the callback
 * registered there, which switches on it.b() and shows a tip under the top bar. Views are found
 * through getCachedView, which keeps findViewById results per id until onDestroyView clears the
 * map.
 */
package tai.longfig.screenshots.fragment;

import android.content.Context;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.o;

import java.util.HashMap;

import tai.longfig.screenshots.R;
import tai.longfig.screenshots.base.BaseFragment;

public final class TestFragment extends BaseFragment {

    /**
     * Assigned once in onAttach; every click handler checks it for null before launching, so a tap
     * before registration does nothing.
     */
    private ActivityResultLauncher<o> pickMediaLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) getCachedView(R.id.topBar)).setTitle(R.string.app_name);

        // 选择一张图片
        getCachedView(R.id.btn_pick_image).setOnClickListener(view -> {
            // Read into a local so the null check and the launch use the same reference. This
            // button calls s(1) and no p(); 1 is also the first case label in the result switch in
            // onAttach.
            ActivityResultLauncher<o> launcher = pickMediaLauncher;
            if (launcher != null) {
                o option = new o();
                option.r();
                option.s(1);
                launcher.launch(option);
            }
        });

        // 选择多张图片
        getCachedView(R.id.btn_pick_images).setOnClickListener(view -> {
            ActivityResultLauncher<o> launcher = pickMediaLauncher;
            if (launcher != null) {
                o option = new o();
                option.r();
                option.p(9);
                option.s(2);
                launcher.launch(option);
            }
        });

        // 选择多个视频
        getCachedView(R.id.btn_pick_video).setOnClickListener(view -> {
            ActivityResultLauncher<o> launcher = pickMediaLauncher;
            if (launcher != null) {
                o option = new o();
                option.t();
                option.p(9);
                // The values passed to s() here and in the other buttons, 1 to 4, are the same
                // numbers as the case labels switched on it.b() in the result callback. This
                // button and the audio one start with t() and c() where the image buttons call
                // r().
                option.s(3);
                launcher.launch(option);
            }
        });

        // 选择多个音频
        getCachedView(R.id.btn_pick_audio).setOnClickListener(view -> {
            ActivityResultLauncher<o> launcher = pickMediaLauncher;
            if (launcher != null) {
                o option = new o();
                option.c();
                option.p(9);
                option.s(4);
                launcher.launch(option);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registered in onAttach because AndroidX requires activity-result registration before the
        // fragment is created; registering later throws IllegalStateException.
        pickMediaLauncher = registerForActivityResult(new PickerMediaContract(), it -> {
            // Nothing is shown when it.d() is false. Case 1 shows l() of the first element of c(),
            // so c() must hold at least one item there. The other cases report only the count,
            // e.g. three picked images give "选择了3张图片".
            if (it.d()) {
                switch (it.b()) {
                    case 1:
                        showResultTip(getCachedView(R.id.topBar), it.c().get(0).l());
                        break;
                    case 2:
                        showResultTip(getCachedView(R.id.topBar), "选择了" + it.c().size() + "张图片");
                        break;
                    case 3:
                        showResultTip(getCachedView(R.id.topBar), "选择了" + it.c().size() + "个视频");
                        break;
                    case 4:
                        showResultTip(getCachedView(R.id.topBar), "选择了" + it.c().size() + "个音频");
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the cached views so a later view hierarchy is not served references from the
        // destroyed one.
        clearViewCache();
    }

    /**
     * Raw map from a boxed view id to its View, created lazily on the first lookup.
     */
    private HashMap viewCache;


    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Returns null when getView() is null, i.e. before the view exists or after it is destroyed.
     * If findViewById finds nothing, null is stored, and the next call treats that as a miss and
     * searches again.
     */
    public View getCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
