package app.binding;

import com.google.android.material.shape.CornerTreatment;

import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * A builder for {@link ShapeAppearanceModel}s. It holds the treatment and the size of each corner
 * and the treatment of each edge of a shape.
 *
 * <p>By default every corner uses {@link RoundedCornerTreatment} with a size of zero and every
 * edge uses a plain {@link EdgeTreatment}.
 */
public final class ShapeModelBuilder {
	public Object topLeftCorner;
	public Object topRightCorner;
	public Object bottomRightCorner;
	public Object bottomLeftCorner;

	/**
	 * Corner sizes are kept as Object and cast to CornerSize in build, so a wrong type fails
	 * only there.
	 */
	public Object topLeftSize;
	public Object topRightSize;
	public Object bottomRightSize;
	public Object bottomLeftSize;

	public Object topEdge;
	public Object rightEdge;
	public Object bottomEdge;
	public Object leftEdge;

	public ShapeModelBuilder() {
		topLeftCorner = new RoundedCornerTreatment();
		topRightCorner = new RoundedCornerTreatment();
		bottomRightCorner = new RoundedCornerTreatment();
		bottomLeftCorner = new RoundedCornerTreatment();
		topLeftSize = new AbsoluteCornerSize(0.0F);
		topRightSize = new AbsoluteCornerSize(0.0F);
		bottomRightSize = new AbsoluteCornerSize(0.0F);
		bottomLeftSize = new AbsoluteCornerSize(0.0F);
		topEdge = new EdgeTreatment();
		rightEdge = new EdgeTreatment();
		bottomEdge = new EdgeTreatment();
		leftEdge = new EdgeTreatment();
	}

	public ShapeAppearanceModel build() {
		// Each field is cast on copy; a value of another type throws ClassCastException at this
		// point.
		ShapeAppearanceModel.Builder shape = ShapeAppearanceModel.builder();
		shape.setTopLeftCorner((CornerTreatment) topLeftCorner);
		shape.setTopRightCorner((CornerTreatment) topRightCorner);
		shape.setBottomRightCorner((CornerTreatment) bottomRightCorner);
		shape.setBottomLeftCorner((CornerTreatment) bottomLeftCorner);
		shape.setTopLeftCornerSize((CornerSize) topLeftSize);
		shape.setTopRightCornerSize((CornerSize) topRightSize);
		shape.setBottomRightCornerSize((CornerSize) bottomRightSize);
		shape.setBottomLeftCornerSize((CornerSize) bottomLeftSize);
		shape.setTopEdge((EdgeTreatment) topEdge);
		shape.setRightEdge((EdgeTreatment) rightEdge);
		shape.setBottomEdge((EdgeTreatment) bottomEdge);
		shape.setLeftEdge((EdgeTreatment) leftEdge);
		return shape.build();
	}

	// Only the kind of the corner is checked; nothing is read from it
	public static void checkCornerTreatment(CornerTreatment corner) {
		if (corner instanceof RoundedCornerTreatment) {
			return;
		}
		if (corner instanceof CutCornerTreatment) {
			return;
		}
	}

	/**
	 * Leaves every field null, so build on this instance gives a shape with null corners and
	 * edges.
	 */
	public ShapeModelBuilder(int ignored) {}

	// The profile screen (ProfileFragment) also keeps its views here, each cast where it is read.
	public Object actionImage;
	public Object insetLayout;
	public Object departmentLayout;
	public Object portrait;
	public Object firstList;
	public Object secondList;
	public Object nameText;
	public Object titleText;
	public Object mobileText;
	public Object phoneText;
	public Object emailText;
	public Object accountText;
}
