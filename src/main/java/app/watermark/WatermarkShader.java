package app.watermark;

/**
 * Types of WatermarkControl.applyShader, which hands the shader view a ready bitmap. Nothing in
 * the app calls it, so neither type carries members yet.
 */
public interface WatermarkShader {
    interface ShaderCallback {
    }

    class ShaderParams {
    }
}
