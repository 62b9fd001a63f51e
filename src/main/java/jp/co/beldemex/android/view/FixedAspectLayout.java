package jp.co.beldemex.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.comcept.ottama2.R;

/**
 * 固定のアスペクト比で表示するレイアウト
 *
 */
public class FixedAspectLayout extends FrameLayout {
    private static final String TAG = "FixedAspectLayout";
    private static final boolean LOCAL_LOG = false;

    // 横アスペクト比
    private int mTargetWidth = 1;
    // 縦アスペクト比
    private int mTargetHeight = 1;
    // 親のサイズではなく画面サイズ(マージンを除く)を基準にするかどうか
    private boolean mBaseOnDisplay = false;
    // 基準とする画面の高さを手動で指定(-1:指定なし)
    private int mManualHeight = -1;
    // topMarginを手動で指定
    private int mManualMarginTop = 0;
    // bottomMarginを手動で指定
    private int mManualMarginBottom = 0;
    // leftMarginを手動で指定
    private int mManualMarginLeft = 0;
    // rightMarginを手動で指定
    private int mManualMarginRight = 0;

    /**
     * Constructs a new {@code FixedAspectLayout} object with the default
     * aspect ratio (1:1).
     *
     * @param context the context which contains the target theme
     *
     * @see #onMeasure(int, int)
     */
    public FixedAspectLayout(final Context context) {
        super(context);
    }

    /**
     * Constructs a new {@code FixedAspectLayout} object reading the aspect
     * ratio, display base and manual size/margins from the given attributes.
     *
     * @param context the context which contains the target theme
     * @param attrs
     *            the attribute set of {@code FixedAspectLayout}
     * @param defStyle
     *            the default style
     *
     * @see #onMeasure(int, int)
     */
    public FixedAspectLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.FixedAspectLayout);
        mTargetWidth = ta.getInt(R.styleable.FixedAspectLayout_targetWidth, 1);
        mTargetHeight = ta.getInt(R.styleable.FixedAspectLayout_targetHeight, 1);
        mBaseOnDisplay = ta.getBoolean(R.styleable.FixedAspectLayout_baseOnDisplay, false);
        mManualHeight = ta.getInt(R.styleable.FixedAspectLayout_manualHeight, -1);
        mManualMarginTop = ta.getInt(R.styleable.FixedAspectLayout_manualMarginTop, 0);
        mManualMarginBottom = ta.getInt(R.styleable.FixedAspectLayout_manualMarginBottom, 0);
        mManualMarginLeft = ta.getInt(R.styleable.FixedAspectLayout_manualMarginLeft, 0);
        mManualMarginRight = ta.getInt(R.styleable.FixedAspectLayout_manualMarginRight, 0);
        // The TypedArray must not be read after recycle, so all attributes are read first.
        ta.recycle();
    }

    /**
     * Constructs a new {@code FixedAspectLayout} object reading the aspect
     * ratio, display base and manual size/margins from the given attributes.
     *
     * @param context the context which contains the target theme
     * @param attrs
     *            the attribute set of {@code FixedAspectLayout}
     *
     * @see #onMeasure(int, int)
     */
    public FixedAspectLayout(final Context context,
            final AttributeSet attrs) {
        // A defStyle of 0 applies no default style attribute.
        this(context, attrs, 0);
    }

    /*
     * (non-Javadoc)
     * @see android.widget.FrameLayout#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec,
            final int heightMeasureSpec) {
        int w = View.MeasureSpec.getSize(widthMeasureSpec);
        int h = View.MeasureSpec.getSize(heightMeasureSpec);

        if (mBaseOnDisplay) {
            int displayW = getContext().getResources().getDisplayMetrics().widthPixels;
            int displayH = getContext().getResources().getDisplayMetrics().heightPixels;
            // This requires the parent to supply MarginLayoutParams, or the cast throws.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
            int marginWidth = lp.leftMargin + lp.rightMargin;
            int marginHeight = lp.topMargin + lp.bottomMargin;
            // The display size is reduced by this view's own margins only.
            w = displayW - marginWidth;
            h = displayH - marginHeight;
        }

        // A manual height replaces both the parent size and the display-based size. For example, a
        // display height of 1920 and manualHeight 1280 give ratio 1.5, so a 640x360 target becomes
        // 960x540.
        boolean isManualHeight = (mManualHeight != -1); // リソースから取得した値で判定
        if (isManualHeight) {
            // 画面の高さと指定の高さの比率でサイズとマージンを拡縮する
            int displayH = getContext().getResources().getDisplayMetrics().heightPixels;
            float ratio = (float) displayH / (float) mManualHeight;
            w = (int) (mTargetWidth * ratio);
            h = (int) (mTargetHeight * ratio);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
            lp.topMargin = (int) (mManualMarginTop * ratio);
            lp.bottomMargin = (int) (mManualMarginBottom * ratio);
            lp.leftMargin = (int) (mManualMarginLeft * ratio);
            lp.rightMargin = (int) (mManualMarginRight * ratio);
            // The margins are recomputed from the manual values on every measure pass, so repeated
            // passes write the same margins instead of compounding them.
            setLayoutParams(lp);
        }

        // Fit to width first and fall back to the height only when the result would overflow.
        // Integer division truncates: for 16:9 and w=1080, tmpH=607. mTargetWidth and
        // mTargetHeight must be nonzero.
        int tmpH = mTargetHeight * w / mTargetWidth;
        int target_width = w;
        int target_height = tmpH;
        if (tmpH > h) {
            // 高さに合わせる
            target_width = mTargetWidth * h / mTargetHeight;
            target_height = h;
        }

        // EXACTLY forces the fitted size on the children, whatever mode the parent passed.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(target_width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(target_height, View.MeasureSpec.EXACTLY));
    }
}
