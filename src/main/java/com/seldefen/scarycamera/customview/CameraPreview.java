/*
 * Draws camera frames through OpenGL ES 2.0 on a GLSurfaceView. setSurfaceView must come first: it
 * makes this object the view's renderer, and setCamera uses the view. On the GL thread,
 * onSurfaceCreated builds the shader program and a SurfaceTexture over a new external texture.
 * Each camera frame written into that texture calls onFrameAvailable, which requests a draw, and
 * onDrawFrame then latches the frame and draws one full-screen quad through the texture's
 * transform and a display matrix. setCamera swaps the volatile matrix and camera on the caller's
 * thread and queues the camera's attachment on the GL thread.
 */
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
 * Draws the camera's preview on a GLSurfaceView from a SurfaceTexture on an external OES texture.
 */
public class CameraPreview
  implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener
{
  private static final String VERTEX_SHADER = "uniform mat4 uMatrix; uniform mat4 uTexMatrix;"
      + " attribute vec4 aPosition; attribute vec4 aTexCoord; varying vec2 vTexCoord;"
      + " void main() { gl_Position = uMatrix * aPosition; vTexCoord = (uTexMatrix * aTexCoord).xy; }";
  /**
   * The extension directive has to stand on its own line, hence the newline; samplerExternalOES is
   * the sampler type that can read a GL_TEXTURE_EXTERNAL_OES texture.
   */
  private static final String FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
      + "precision mediump float; uniform samplerExternalOES uTexture; varying vec2 vTexCoord;"
      + " void main() { gl_FragColor = texture2D(uTexture, vTexCoord); }";

  // the full-screen quad's corners, and the texture's at each
  private final FloatBuffer quad = asBuffer(new float[] { -1, -1, 1, -1, -1, 1, 1, 1 });
  private final FloatBuffer texture = asBuffer(new float[] { 0, 0, 1, 0, 0, 1, 1, 1 });
  private final float[] texMatrix = new float[16];
  private volatile float[] matrix = new float[16];
  private GLSurfaceView surfaceView;
  private volatile Camera camera;
  private SurfaceTexture surfaceTexture;
  private int program;

  public CameraPreview(Context context)
  {
  }

  public void setSurfaceView(GLSurfaceView surfaceView)
  {
    this.surfaceView = surfaceView;
    surfaceView.setEGLContextClientVersion(2);
    surfaceView.setRenderer(this);
    surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
  }

  /**
   * Shows camera's preview mirrored first when mirror is set, then turned clockwise by rotation
   * degrees, then upside down when flip is set. It starts on the GL thread once the surface exists.
   */
  public void setCamera(Camera camera, int rotation, boolean mirror, boolean flip)
  {
    float[] m = new float[16];
    Matrix.setIdentityM(m, 0);
    // scaleM and rotateM multiply on the right, so a vertex meets the last call first: mirror,
    // then rotation, then flip.
    Matrix.scaleM(m, 0, 1, flip ? -1 : 1, 1);
    // Negated because rotateM turns counterclockwise: for rotation 90 the point (1,0) goes to
    // (0,-1), which is a clockwise quarter turn.
    Matrix.rotateM(m, 0, -rotation, 0, 0, 1);
    Matrix.scaleM(m, 0, mirror ? -1 : 1, 1, 1);
    matrix = m;
    this.camera = camera;
    // The SurfaceTexture lives on the GL thread, so the camera is attached to it there.
    surfaceView.queueEvent(new Runnable()
    {
      @Override
      public void run()
      {
        startPreview();
      }
    });
  }

  private void startPreview()
  {
    // Called both from setCamera's queued event and from onSurfaceCreated; whichever runs second
    // finds the texture and the camera present and attaches the camera.
    if (surfaceTexture == null || camera == null || CameraState.cameraReleased)
      return;
    try
    {
      // Stopping first lets a running preview move onto a new SurfaceTexture; any failure is only
      // printed.
      camera.stopPreview();
      camera.setPreviewTexture(surfaceTexture);
      camera.startPreview();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void onSurfaceCreated(GL10 gl, EGLConfig config)
  {
    int[] textures = new int[1];
    GLES20.glGenTextures(1, textures, 0);
    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
    program = GLES20.glCreateProgram();
    GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
    GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
    GLES20.glLinkProgram(program);
    // A new GL context needs a new texture; startPreview moves a running preview onto it.
    if (surfaceTexture != null)
      surfaceTexture.release();
    surfaceTexture = new SurfaceTexture(textures[0]);
    // The view renders only on request, so this listener is what gets each new frame drawn.
    surfaceTexture.setOnFrameAvailableListener(this);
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
    // Latches the newest frame; this must run on the thread of the GL context the SurfaceTexture
    // was created in, and onDrawFrame runs there.
    surfaceTexture.updateTexImage();
    surfaceTexture.getTransformMatrix(texMatrix);
    GLES20.glUseProgram(program);
    GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMatrix"), 1, false,
        matrix, 0);
    GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false,
        texMatrix, 0);
    bindAttribute("aPosition", quad);
    bindAttribute("aTexCoord", texture);
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
  }

  @Override
  public void onFrameAvailable(SurfaceTexture texture)
  {
    surfaceView.requestRender();
  }

  private void bindAttribute(String name, FloatBuffer values)
  {
    int location = GLES20.glGetAttribLocation(program, name);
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
