package com.seldefen.scarycamera.customview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import com.seldefen.scarycamera.util.CameraState;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renders the camera's preview on a GLSurfaceView through a SurfaceTexture on an external OES
 * texture, turned, mirrored and flipped as setCamera asks.
 */
public class CameraPreview
  implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener
{
  private static final String VERTEX_SHADER = "uniform mat4 uMatrix;\n"
      + "uniform mat4 uTexMatrix;\n"
      + "attribute vec4 aPosition;\n"
      + "attribute vec4 aTexCoord;\n"
      + "varying vec2 vTexCoord;\n"
      + "void main() {\n"
      + "  gl_Position = uMatrix * aPosition;\n"
      + "  vTexCoord = (uTexMatrix * aTexCoord).xy;\n"
      + "}\n";
  private static final String FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
      + "precision mediump float;\n"
      + "uniform samplerExternalOES uTexture;\n"
      + "varying vec2 vTexCoord;\n"
      + "void main() {\n"
      + "  gl_FragColor = texture2D(uTexture, vTexCoord);\n"
      + "}\n";
  // x, y of the full-screen quad, then s, t of the texture at each corner
  private static final float[] QUAD = { -1, -1, 1, -1, -1, 1, 1, 1 };
  private static final float[] TEXTURE = { 0, 0, 1, 0, 0, 1, 1, 1 };

  private final FloatBuffer quad = asBuffer(QUAD);
  private final FloatBuffer texture = asBuffer(TEXTURE);
  private final float[] matrix = new float[16];
  private final float[] texMatrix = new float[16];
  private GLSurfaceView surfaceView;
  private SurfaceTexture surfaceTexture;
  private Camera camera;
  // the camera whose preview runs on surfaceTexture
  private Camera previewCamera;
  private int program;

  public CameraPreview(Context context)
  {
    Matrix.setIdentityM(this.matrix, 0);
  }

  public void setSurfaceView(GLSurfaceView surfaceView)
  {
    this.surfaceView = surfaceView;
    surfaceView.setEGLContextClientVersion(2);
    surfaceView.setRenderer(this);
    surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
  }

  /**
   * Shows camera's preview turned clockwise by rotation degrees, mirrored first when mirror is set
   * and upside down when flip is set. The preview starts on the GL thread once its surface exists.
   */
  public void setCamera(Camera camera, int rotation, boolean mirror, boolean flip)
  {
    float[] m = new float[16];
    Matrix.setIdentityM(m, 0);
    if (flip)
      Matrix.scaleM(m, 0, 1, -1, 1);
    Matrix.rotateM(m, 0, -rotation, 0, 0, 1);
    if (mirror)
      Matrix.scaleM(m, 0, -1, 1, 1);
    synchronized (this)
    {
      this.camera = camera;
      System.arraycopy(m, 0, this.matrix, 0, 16);
    }
    this.surfaceView.queueEvent(new Runnable()
    {
      @Override
      public void run()
      {
        startPreview();
      }
    });
  }

  private synchronized void startPreview()
  {
    if (this.surfaceTexture == null || this.camera == null || this.camera == this.previewCamera
        || CameraState.cameraReleased)
      return;
    try
    {
      this.camera.stopPreview();
      this.camera.setPreviewTexture(this.surfaceTexture);
      this.camera.startPreview();
      this.previewCamera = this.camera;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  @Override
  public void onSurfaceCreated(GL10 gl, EGLConfig config)
  {
    int[] textures = new int[1];
    GLES20.glGenTextures(1, textures, 0);
    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
    GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER,
        GLES20.GL_LINEAR);
    GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER,
        GLES20.GL_LINEAR);
    this.program = GLES20.glCreateProgram();
    GLES20.glAttachShader(this.program, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
    GLES20.glAttachShader(this.program, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
    GLES20.glLinkProgram(this.program);
    synchronized (this)
    {
      // A new GL context needs a new texture, so a camera already previewing moves onto it.
      if (this.surfaceTexture != null)
        this.surfaceTexture.release();
      this.surfaceTexture = new SurfaceTexture(textures[0]);
      this.surfaceTexture.setOnFrameAvailableListener(this);
      this.previewCamera = null;
    }
    startPreview();
  }

  @Override
  public void onSurfaceChanged(GL10 gl, int width, int height)
  {
    GLES20.glViewport(0, 0, width, height);
  }

  @Override
  public void onDrawFrame(GL10 gl)
  {
    float[] m = new float[16];
    synchronized (this)
    {
      this.surfaceTexture.updateTexImage();
      this.surfaceTexture.getTransformMatrix(this.texMatrix);
      System.arraycopy(this.matrix, 0, m, 0, 16);
    }
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    GLES20.glUseProgram(this.program);
    GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(this.program, "uMatrix"), 1, false, m, 0);
    GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(this.program, "uTexMatrix"), 1, false,
        this.texMatrix, 0);
    bindAttribute("aPosition", this.quad);
    bindAttribute("aTexCoord", this.texture);
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
  }

  @Override
  public void onFrameAvailable(SurfaceTexture texture)
  {
    this.surfaceView.requestRender();
  }

  private void bindAttribute(String name, FloatBuffer values)
  {
    int location = GLES20.glGetAttribLocation(this.program, name);
    GLES20.glEnableVertexAttribArray(location);
    GLES20.glVertexAttribPointer(location, 2, GLES20.GL_FLOAT, false, 0, values);
  }

  private static int loadShader(int type, String source)
  {
    int shader = GLES20.glCreateShader(type);
    GLES20.glShaderSource(shader, source);
    GLES20.glCompileShader(shader);
    return shader;
  }

  private static FloatBuffer asBuffer(float[] values)
  {
    FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
        .order(ByteOrder.nativeOrder()).asFloatBuffer();
    buffer.put(values).position(0);
    return buffer;
  }
}
