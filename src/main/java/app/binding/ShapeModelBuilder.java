package app.binding;

import cornerstyle.CornerStyle;

import shapestyle.CornerSizeSpec;
import shapestyle.CutCornerStyle;
import shapestyle.EdgeStyle;
import shapestyle.FixedCornerSize;
import shapestyle.RoundedCornerStyle;
import shapestyle.ShapeStyle;

/**
 * A builder for {@link ShapeStyle}s. It holds the treatment and the size of each corner
 * and the treatment of each edge of a shape.
 *
 * <p>By default every corner uses {@link RoundedCornerStyle} with a size of zero and every
 * edge uses a plain {@link EdgeStyle}.
 */
public final class ShapeModelBuilder {
	public Object topLeftCorner;
	public Object topRightCorner;
	public Object bottomRightCorner;
	public Object bottomLeftCorner;

	/**
	 * Corner sizes are kept as Object and cast to CornerSizeSpec in build, so a wrong type fails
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
		topLeftCorner = new RoundedCornerStyle();
		topRightCorner = new RoundedCornerStyle();
		bottomRightCorner = new RoundedCornerStyle();
		bottomLeftCorner = new RoundedCornerStyle();
		topLeftSize = new FixedCornerSize(0.0F);
		topRightSize = new FixedCornerSize(0.0F);
		bottomRightSize = new FixedCornerSize(0.0F);
		bottomLeftSize = new FixedCornerSize(0.0F);
		topEdge = new EdgeStyle();
		rightEdge = new EdgeStyle();
		bottomEdge = new EdgeStyle();
		leftEdge = new EdgeStyle();
	}

	public ShapeStyle build() {
		// Each field is cast on copy; a value of another type throws ClassCastException at this
		// point.
		ShapeStyle shape = new ShapeStyle(0);
		shape.topLeftCorner = (CornerStyle) topLeftCorner;
		shape.topRightCorner = (CornerStyle) topRightCorner;
		shape.bottomRightCorner = (CornerStyle) bottomRightCorner;
		shape.bottomLeftCorner = (CornerStyle) bottomLeftCorner;
		shape.topLeftSize = (CornerSizeSpec) topLeftSize;
		shape.topRightSize = (CornerSizeSpec) topRightSize;
		shape.bottomRightSize = (CornerSizeSpec) bottomRightSize;
		shape.bottomLeftSize = (CornerSizeSpec) bottomLeftSize;
		shape.topEdge = (EdgeStyle) topEdge;
		shape.rightEdge = (EdgeStyle) rightEdge;
		shape.bottomEdge = (EdgeStyle) bottomEdge;
		shape.leftEdge = (EdgeStyle) leftEdge;
		return shape;
	}

	// Only the kind of the corner is checked; nothing is read from it
	public static void checkCornerTreatment(CornerStyle corner) {
		if (corner instanceof RoundedCornerStyle) {
			return;
		}
		if (corner instanceof CutCornerStyle) {
			return;
		}
	}

	/**
	 * Leaves every field null, so build on this instance gives a shape with null corners and
	 * edges.
	 */
	public ShapeModelBuilder(int ignored) {}
}
