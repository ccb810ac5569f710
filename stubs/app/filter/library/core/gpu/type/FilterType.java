// Stands in for the GPU filter library's FilterType; each type is a small colour matrix applied on
// the CPU.
package app.filter.library.core.gpu.type;

/**
 * Each matrix is an android ColorMatrix array: four rows of {r, g, b, a, offset} giving the new
 * red, green, blue and alpha. The comments give what a mid-grey (128) pixel becomes.
 */
public enum FilterType {

    // rose tint: 150, 128, 143
    I_1977(new float[]{
            1.0f, 0, 0, 0, 22,
            0, 1.0f, 0, 0, 0,
            0, 0, 1.0f, 0, 15,
            0, 0, 0, 1, 0}),

    // brighter and cool: 146, 151, 166
    I_AMARO(new float[]{
            1.1f, 0, 0, 0, 5,
            0, 1.1f, 0, 0, 10,
            0, 0, 1.2f, 0, 12,
            0, 0, 0, 1, 0}),

    // muted, more contrast, yellowish: 139, 134, 110
    I_BRANNAN(new float[]{
            1.2f, 0.15f, 0.05f, 0, -40,
            0.1f, 1.2f, 0.1f, 0, -45,
            0.1f, 0.15f, 1.0f, 0, -50,
            0, 0, 0, 1, 0}),

    // faded sepia: 153, 138, 115
    I_EARLYBIRD(new float[]{
            0.5f, 0.4f, 0.1f, 0, 25,
            0.4f, 0.5f, 0.1f, 0, 10,
            0.3f, 0.4f, 0.2f, 0, 0,
            0, 0, 0, 1, 0}),

    // saturation 1.3 with a warm shift: 138, 123, 108
    I_HEFE(new float[]{
            1.236f, -0.215f, -0.022f, 0, 10,
            -0.064f, 1.086f, -0.022f, 0, -5,
            -0.064f, -0.215f, 1.278f, 0, -20,
            0, 0, 0, 1, 0}),

    // cool, blue raised: 115, 133, 161
    I_HUDSON(new float[]{
            0.9f, 0, 0, 0, 0,
            0, 1.0f, 0, 0, 5,
            0, 0, 1.1f, 0, 20,
            0, 0, 0, 1, 0}),

    // black and white with a little contrast: 124, 124, 124
    I_INKWELL(new float[]{
            0.36f, 0.708f, 0.132f, 0, -30,
            0.36f, 0.708f, 0.132f, 0, -30,
            0.36f, 0.708f, 0.132f, 0, -30,
            0, 0, 0, 1, 0}),

    // strong contrast, greenish: 112, 132, 117
    I_LOMO(new float[]{
            1.5f, 0, 0, 0, -80,
            0, 1.5f, 0, 0, -60,
            0, 0, 1.5f, 0, -75,
            0, 0, 0, 1, 0}),

    // strong orange: 174, 133, 90
    I_LORDKELVIN(new float[]{
            1.2f, 0, 0, 0, 20,
            0, 1.0f, 0, 0, 5,
            0, 0, 0.7f, 0, 0,
            0, 0, 0, 1, 0}),

    // low contrast peach: 152, 137, 135
    I_NASHVILLE(new float[]{
            0.8f, 0, 0, 0, 50,
            0, 0.8f, 0, 0, 35,
            0, 0, 0.7f, 0, 45,
            0, 0, 0, 1, 0}),

    // faded and desaturated: 142, 134, 130
    I_SIERRA(new float[]{
            0.6f, 0.15f, 0.05f, 0, 40,
            0.1f, 0.6f, 0.05f, 0, 38,
            0.1f, 0.1f, 0.5f, 0, 40,
            0, 0, 0, 1, 0}),

    // dark, desaturated purple: 110, 92, 117
    I_SUTRO(new float[]{
            0.6f, 0.2f, 0.1f, 0, -5,
            0.15f, 0.55f, 0.1f, 0, -10,
            0.15f, 0.2f, 0.6f, 0, -5,
            0, 0, 0, 1, 0}),

    // red with more contrast: 176, 118, 105
    I_TOASTER(new float[]{
            1.3f, 0, 0, 0, 10,
            0, 1.0f, 0, 0, -10,
            0, 0, 0.9f, 0, -10,
            0, 0, 0, 1, 0}),

    // light, faded warm: 160, 155, 130
    I_VALENCIA(new float[]{
            0.9f, 0, 0, 0, 45,
            0, 0.9f, 0, 0, 40,
            0, 0, 0.8f, 0, 28,
            0, 0, 0, 1, 0}),

    // bright yellow: 156, 161, 97
    I_WALDEN(new float[]{
            1.1f, 0, 0, 0, 15,
            0, 1.1f, 0, 0, 20,
            0, 0, 0.8f, 0, -5,
            0, 0, 0, 1, 0}),

    // strong contrast, cool: 122, 130, 145
    I_XPROII(new float[]{
            1.5f, 0, 0, 0, -70,
            0, 1.5f, 0, 0, -62,
            0, 0, 1.6f, 0, -60,
            0, 0, 0, 1, 0});

    public final float[] matrix;

    FilterType(float[] matrix) {
        this.matrix = matrix;
    }
}
