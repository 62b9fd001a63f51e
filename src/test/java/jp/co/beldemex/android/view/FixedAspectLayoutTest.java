/*
 * Measures a FixedAspectLayout declared 16:9 through attributes, under AT_MOST limits, and checks
 * that it takes the largest 16:9 size that fits.
 */
package jp.co.beldemex.android.view;

import static org.junit.Assert.assertEquals;

import android.view.View.MeasureSpec;

import com.comcept.ottama2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FixedAspectLayoutTest
{
	@Test
	public void sixteenByNineFitsAWideSpaceByHeightAndATallOneByWidth()
	{
		FixedAspectLayout layout = new FixedAspectLayout(RuntimeEnvironment.getApplication(),
				Robolectric.buildAttributeSet().addAttribute(R.attr.targetWidth, "16")
						.addAttribute(R.attr.targetHeight, "9").build());
		// The height limits here: 450 × 16 / 9 = 800 wide, which is under the 1600 allowed.
		measure(layout, 1600, 450);
		assertEquals(800, layout.getMeasuredWidth());
		assertEquals(450, layout.getMeasuredHeight());
		// The width limits here: 800 × 9 / 16 = 450 tall, which is under the 2000 allowed.
		measure(layout, 800, 2000);
		assertEquals(800, layout.getMeasuredWidth());
		assertEquals(450, layout.getMeasuredHeight());
	}

	private static void measure(FixedAspectLayout layout, int width, int height)
	{
		// AT_MOST makes both sizes upper bounds, not exact sizes.
		layout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
	}
}
