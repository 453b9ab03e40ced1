package oaserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.api.FaceCompareApi;

import com.lanratra.xinshengjingoa.net.bean.result.data.FaceCompareResponse;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import org.junit.BeforeClass;
import org.junit.Test;

/** Face compare at R.string.server_url: the same picture matches, a different one does not. */
public class FaceCompareTest {
    private static FaceCompareApi api;

    @BeforeClass
    public static void startServer() {
        OaServer.start();
        api = new Retrofit.Builder().baseUrl("http://127.0.0.1:18080/face/").client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build().create(FaceCompareApi.class);
    }

    private static byte[] jpeg(Color face) throws IOException {
        BufferedImage img = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.LIGHT_GRAY);
        g.fillRect(0, 0, 120, 160);
        g.setColor(face);
        g.fillOval(20, 30, 80, 100);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    private static FaceCompareResponse compare(byte[] a, byte[] b) {
        MediaType jpeg = MediaType.parse("image/jpeg"), text = MediaType.parse("text/plain");
        return api.compareFaces(MultipartBody.Part.createFormData("file1", "live.jpg", RequestBody.create(jpeg, a)),
                MultipartBody.Part.createFormData("file2", "face_0.jpg", RequestBody.create(jpeg, b)),
                RequestBody.create(text, "0.9"), RequestBody.create(text, "cosine")).blockingFirst();
    }

    @Test
    public void compareFaces() throws IOException {
        byte[] face = jpeg(new Color(230, 190, 160));
        FaceCompareResponse same = compare(face, face);
        assertTrue(same.success);
        assertTrue(same.result.is_same_person);
        assertEquals(1f, same.result.similarity, 0.001f);
        assertEquals(0.9f, same.parameters.threshold, 0f);
        assertEquals(1, same.result.faces_detected.image2);

        FaceCompareResponse other = compare(face, jpeg(Color.BLACK));
        assertTrue(other.success);
        assertFalse(other.result.is_same_person);
        assertTrue(other.result.similarity < 0.9f);

        assertFalse(compare(face, "not a picture".getBytes()).success);
    }
}
