/*
 * Lets a caller push a border opacity value into an implementing view.
 */
package app.res.drawable;

public interface ShapeListener {
    void setBorderOpacity(int alpha);
}
