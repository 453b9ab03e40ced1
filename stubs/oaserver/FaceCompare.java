package oaserver;

import com.lanratra.xinshengjingoa.net.bean.result.data.FaceCompareResponse;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stands in for the face-compare server (FaceCompareApi: POST {server_url}compare with the JPEG
 * parts file1 and file2, and threshold and method). Real face recognition is beyond a stand-in:
 * it compares the two pictures plainly. Both are scaled to a 16 x 16 grey grid; the similarity is
 * 1 - (mean absolute pixel difference / 255), and they count as the same person when it reaches
 * the threshold. A picture that decodes counts as one detected face. Failures answer
 * success = false with a message.
 */
final class FaceCompare {
    private static final int GRID = 16;

    private FaceCompare() {
    }

    static Object compare(OaServer.Call c) throws IOException {
        FaceCompareResponse r = new FaceCompareResponse();
        r.request_id = UUID.randomUUID().toString();
        r.timestamp = LocalDateTime.now().toString();
        r.result = new FaceCompareResponse.Result();
        r.result.faces_detected = new FaceCompareResponse.FacesDetected();
        r.parameters = new FaceCompareResponse.Parameters();
        r.parameters.model = "pixel-difference";
        try {
            Map<String, OaServer.Part> parts = c.parts();
            OaServer.Part threshold = parts.get("threshold"), method = parts.get("method");
            r.parameters.threshold = threshold == null ? 0.6f : Float.parseFloat(threshold.text());
            r.parameters.method = method == null ? null : method.text();
            float[] a = grid(parts.get("file1")), b = grid(parts.get("file2"));
            r.result.faces_detected.image1 = a == null ? 0 : 1;
            r.result.faces_detected.image2 = b == null ? 0 : 1;
            if (a == null || b == null) {
                r.result.message = "图片无法识别";
            } else {
                float diff = 0;
                for (int i = 0; i < a.length; i++) diff += Math.abs(a[i] - b[i]);
                r.result.similarity = 1 - diff / a.length / 255f;
                r.result.is_same_person = r.result.similarity >= r.parameters.threshold;
                r.result.message = r.result.is_same_person ? "比对成功，是同一人" : "比对完成，不是同一人";
                r.success = true;
            }
        } catch (OaServer.ApiError | NumberFormatException e) {
            r.result.message = "请求参数错误";
        }
        return new OaServer.Raw(200, "application/json; charset=utf-8", OaServer.GSON.toJson(r).getBytes(StandardCharsets.UTF_8));
    }

    /** The picture as a GRID x GRID grey grid, or null when the part is missing or no image. */
    private static float[] grid(OaServer.Part part) throws IOException {
        BufferedImage img = part == null ? null : ImageIO.read(new ByteArrayInputStream(part.bytes));
        if (img == null) return null;
        BufferedImage grey = new BufferedImage(GRID, GRID, BufferedImage.TYPE_BYTE_GRAY);
        Graphics2D g = grey.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(img, 0, 0, GRID, GRID, null);
        g.dispose();
        float[] out = new float[GRID * GRID];
        for (int i = 0; i < out.length; i++) out[i] = grey.getRaster().getSample(i % GRID, i / GRID, 0);
        return out;
    }
}
