package unnamed

import android.graphics.drawable.shapes.Shape

/** The shape of a focus ring. */
abstract class ShapeModel

/** A shape by its corner radius. */
class ShapeState(@JvmField val cornerRadius: Float) : ShapeModel() {
    fun toBuilder() = Builder(cornerRadius)

    class Builder(var cornerRadius: Float) {
        fun build() = ShapeState(cornerRadius)
    }
}

/** A shape drawn by a platform Shape; building copies the Shape. */
class ShapeDrawableState(@JvmField val shape: Shape) : ShapeModel() {
    fun toBuilder() = Builder(shape)

    class Builder(var shape: Shape) {
        fun build() = ShapeDrawableState(shape.clone())
    }
}
