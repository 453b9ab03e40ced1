package A;

import android.util.Size;

public final class G_2 {

    public static final C.G_2 a;

    static {

        // The analysis default resolution is 640x480.
        Size IMAGE_ANALYSIS_DEFAULT_RESOLUTION = new Size(640, 480);
        z_2 IMAGE_ANALYSIS_DEFAULT_DYNAMIC_RANGE = z_2.d;

        L.a_2 mStrategy =
                L.a_2.a;
        Size boundSize = J.a_2.b;

        L.c_2 builder = new L.c_2();
        builder.a = boundSize;
        // The bound size and rule 1 form the fallback of the default resolution selector.
        builder.b = 1;
        L.b_2 IMAGE_ANALYSIS_DEFAULT_RESOLUTION_SELECTOR =
                new L.b_2(mStrategy, builder);

        x_2 builder_1 = new x_2(1);

        C.c_2 option = C.J_2.V;
        C.Q_2 mutableOptionsBundle = builder_1.b;
        mutableOptionsBundle.o(option, IMAGE_ANALYSIS_DEFAULT_RESOLUTION);
        mutableOptionsBundle.o(C.l0_2.h0, 1);
        mutableOptionsBundle.o(C.J_2.Q, 0);


        mutableOptionsBundle.o(C.J_2.b0, IMAGE_ANALYSIS_DEFAULT_RESOLUTION_SELECTOR);
        mutableOptionsBundle.o(C.l0_2.m0, C.n0_2.IMAGE_ANALYSIS);
        // Analysis supports only SDR, so any other default dynamic range fails class
        // initialization.
        if (!IMAGE_ANALYSIS_DEFAULT_DYNAMIC_RANGE.equals(z_2.d)) {
            throw new UnsupportedOperationException(
                    "ImageAnalysis currently only supports SDR");
        }
        mutableOptionsBundle.o(C.I_2.P, IMAGE_ANALYSIS_DEFAULT_DYNAMIC_RANGE);

        // Built once in the static initializer and shared as the default config.
        a = new C.G_2(C.U_2.c(mutableOptionsBundle));

    }
}
