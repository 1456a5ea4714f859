/*
 * Full-screen viewer that downloads one image named by the launching intent, shows it zoomable,
 * lets the user cycle colour effects and change transparency, and can set the image as the device
 * wallpaper. onCreate builds the views and starts WorkTask, which checks connectivity with a live
 * request, reads the intent extras and downloads the bitmap into bm off the UI thread. Its
 * onPostExecute either swaps the spinning loader for the image or shows the no-connection alert,
 * whose OK finishes the screen. Two save buttons start background tasks: one sets bm unchanged,
 * the other sets a capture of the view as displayed. The action counter grows on each save tap and
 * on Back and is returned to the caller.
 */
package com.brarerio.wallpapers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

public class TestSetWallpaperActivity extends Activity {
	CmsWorker cw;
	/**
	 * Index of the next effect for the effects button: 0 to 11 select an applyEffect filter, 12
	 * shows the original, and 13 wraps back to 0.
	 */
	public int effectStep;
	WallpaperManager wallpaperManager;
	AlertDialog alert;
	AlertDialog.Builder builder;
	/**
	 * Downloaded source bitmap; null until WorkTask succeeds. Effects are drawn into new bitmaps,
	 * so bm itself keeps the original pixels.
	 */
	Bitmap bm;
	ProgressDialog dialogOriginal, dialogMy;
	ImageView myI, loadingI, originalI, effectsI, informationI;
	/**
	 * width and height are the screen size in pixels passed to image.setImage. action starts from
	 * the "action" extra and is sent back in the result on Back.
	 */
	int width, height, action;
	RotateAnimation anim;
	String imageUrl,title,webUrl,fileSize,resolution;
	TextView titleT;
	LinearLayout footer;
	RelativeLayout container;
	TouchImageView image;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);
		System.gc();
		// The builder must exist before WorkTask starts, because both testHTTP and onPostExecute
		// create the alert from it.
		this.builder = new AlertDialog.Builder(this);
		this.builder
				.setMessage(
						"Please check your internet connection and try again")
				.setCancelable(false)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								finish();
							}
						});
		// Screen size is read before the download starts so onPostExecute can size the image with
		// it.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		width = metrics.widthPixels;
		height = metrics.heightPixels;
		titleT=(TextView)findViewById(R.id.titleT);
		footer=(LinearLayout)findViewById(R.id.footer);
		image=new TouchImageView(this);
		wallpaperManager = WallpaperManager.getInstance(this);
		image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));

		container=(RelativeLayout)findViewById(R.id.container);

		loadingI=(ImageView)findViewById(R.id.loadingI);
		// The loader spins about its own centre, one turn per second, with no end until
		// onPostExecute cancels it.
		anim = new RotateAnimation(0,360,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		anim.setInterpolator(new LinearInterpolator());
		anim.setRepeatCount(Animation.INFINITE);
		anim.setDuration(1000);
		loadingI.startAnimation(anim);

		// The download starts before the buttons are wired, but onPostExecute runs on the UI
		// thread only after onCreate returns, so every view field is assigned by then.
		new WorkTask().execute();
		RelativeLayout main=(RelativeLayout)findViewById(R.id.main);
		cw = new CmsWorker(this,main,null,null,4,0);
		// One non-cancelable dialog per save button, each dismissed only by its own task's
		// onPostExecute.
		dialogOriginal = new ProgressDialog(this);
		dialogOriginal.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialogOriginal.setMessage("Setting wallpaper. Please wait ...");
		dialogOriginal.setCancelable(false);
		dialogMy = new ProgressDialog(this);
		dialogMy.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialogMy.setMessage("Setting wallpaper. Please wait ...");
		dialogMy.setCancelable(false);
		originalI=(ImageView)findViewById(R.id.originalI);
		originalI.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The pressed image stays on after ACTION_UP; WorkTaskSetWallpaper.onPostExecute
				// restores the normal image once the wallpaper call ends.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					originalI.setImageResource(R.drawable.savedefaultpressed);
					originalI.playSoundEffect(SoundEffectConstants.CLICK);
					break;
				case MotionEvent.ACTION_UP:
					action++;
					dialogOriginal.show();
					new WorkTaskSetWallpaper().execute();
					break;
				default:
					break;
				}
				// Returning true claims the gesture; otherwise the view would not get the matching
				// ACTION_UP that starts the task.
				return true;
			}
		});
		effectsI=(ImageView)findViewById(R.id.effectsI);
		effectsI.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					effectsI.setImageResource(R.drawable.effectspressed);
					effectsI.playSoundEffect(SoundEffectConstants.CLICK);
					break;
				case MotionEvent.ACTION_UP:
					// cycle through the effects, the last step shows the original image
					if(effectStep>=13){
						effectStep=0;
					}
					// Each tap filters bm afresh, so effects never stack. Example: at effectStep
					// 12 the original is shown and the step becomes 13; the next tap resets it to
					// 0 and applies effect 0.
					if(effectStep<12){
						image.setImageBitmap(applyEffect(bm,effectStep));
					}else{
						image.setImageBitmap(bm);
					}
					effectStep++;
					effectsI.setImageResource(R.drawable.effects);
					break;
				default:
					break;
				}
				return true;
			}
		});
		informationI=(ImageView)findViewById(R.id.informationI);
		informationI.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					informationI.setImageResource(R.drawable.infopressed);
					informationI.playSoundEffect(SoundEffectConstants.CLICK);
					break;
				case MotionEvent.ACTION_UP:
					// The information screen gets the same five strings that WorkTask read from
					// the launching intent, started with request code 1.
					Bundle sendBundle=new Bundle();
					Intent intent=new Intent(TestSetWallpaperActivity.this,InformationActivity.class);
					sendBundle.putString("imageUrl", imageUrl);
					sendBundle.putString("title", title);
					sendBundle.putString("webUrl", webUrl);
					sendBundle.putString("fileSize", fileSize);
					sendBundle.putString("resolution", resolution);
					intent.putExtras(sendBundle);
					startActivityForResult(intent, 1);
					informationI.setImageResource(R.drawable.info);
					break;
				default:
					break;
				}
				return true;
			}
		});
		myI=(ImageView)findViewById(R.id.myI);
		myI.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					myI.setImageResource(R.drawable.savepressed);
					myI.playSoundEffect(SoundEffectConstants.CLICK);
					break;
				case MotionEvent.ACTION_UP:
					action++;
					dialogMy.show();
					new WorkTaskSetMyWallpaper().execute();
					break;
				default:
					break;
				}
				return true;
			}
		});
		SeekBar seekbar = (SeekBar) findViewById(R.id.frequency_slider);
        // Set before the listener is attached, so no callback runs for this starting value.
        seekbar.setProgress(242);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser)
            {   
                // Keeps the usable range at 12 to 254; setProgress re-enters this listener with
                // the clamped value, so the alpha is read back from the slider.
                if(progress < 12)
                {
                    // Example: dragging to 5 calls setProgress(12), whose nested callback sets
                    // alpha 12; the outer call then reads 12 back and sets it again.
                    seekBar.setProgress(12);
                }
                if(progress > 254)
                {
                    seekBar.setProgress(254);
                }
                image.setAlpha(seekBar.getProgress());

            }
        });
	}
	/**
	 * Blocking fetch and decode, so it is called only from WorkTask.doInBackground. Returns null
	 * when the request throws an IOException or when the stream cannot be decoded.
	 */
	public static Bitmap getBitmapFromURL(String src) {
	    try {
	        URL url = new URL(src);
	        HttpURLConnection connection = (HttpURLConnection) url
	                .openConnection();
	        connection.setDoInput(true);
	        connection.connect();
	        InputStream input = connection.getInputStream();
	        Bitmap bitmap = BitmapFactory.decodeStream(input);
	        connection.disconnect();
	        return bitmap;
	    } catch (IOException e) {
	        e.printStackTrace();
	        return null;
	    }
	}
	/**
	 * Draws the original into a new RGB_565 bitmap of the same size through a colour filter.
	 * Effects 0 to 6 scale saturation (0 is greyscale, values above 1 boost colour), 7 and 8
	 * convert between RGB and YUV, and 9 to 11 multiply by a fixed tint. Any other value keeps the
	 * identity matrix and gives a plain copy.
	 */
	public Bitmap applyEffect(Bitmap bmpOriginal,int effect)
	{
		int height = bmpOriginal.getHeight();
	    int width = bmpOriginal.getWidth();    
	    Bitmap bmpEffect = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
	    Canvas c = new Canvas(bmpEffect);
	    Paint paint = new Paint();
	    ColorMatrix cm = new ColorMatrix();
	    if(effect==0){
	    	cm.setSaturation(0.75f);
	    }else if(effect==1){
	    	cm.setSaturation(0.5f);
	    }else if(effect==2){
	    	cm.setSaturation(0.25f);
	    }else if(effect==3){
	    	cm.setSaturation(0);
	    }else if(effect==4){
	    	cm.setSaturation(3.25f);
	    }else if(effect==5){
	    	cm.setSaturation(5.75f);
	    }else if(effect==6){
	    	cm.setSaturation(15);
	    }else if(effect==7){
	    	cm.setRGB2YUV();
	    }else if(effect==8){
	    	cm.setYUV2RGB();
	    }
	    
	    ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
	    paint.setColorFilter(f);
	    // These tints replace the matrix filter set above. Multiply keeps a channel only where the
	    // tint's channel is full; for example, yellow has no blue, so blue drops to zero.
	    if(effect==9){
	    	paint.setColorFilter(new PorterDuffColorFilter(
					0xFFFF00FF, PorterDuff.Mode.MULTIPLY)); 
	    }else if(effect==10){
	    	paint.setColorFilter(new PorterDuffColorFilter(
        			Color.YELLOW, PorterDuff.Mode.MULTIPLY));
	    }else if(effect==11){
	    	paint.setColorFilter(new PorterDuffColorFilter(
        			Color.CYAN, PorterDuff.Mode.MULTIPLY));
	    }
	    c.drawBitmap(bmpOriginal, 0, 0, paint);
	    return bmpEffect;
	}
	/**
	 * Online means a network is reported connected and the live request in testHTTP also succeeds.
	 * It runs inside doInBackground, so the request stays off the UI thread.
	 */
	public boolean isOnline() {
	    ConnectivityManager cm =
	        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    if (netInfo != null && netInfo.isConnected()) {
	    	if(testHTTP()){
	    		return true;
	    	}else{
	    		return false;
	    	}
	    }
	    return false;
	}
	/**
	 * Sends one POST to a fixed public URL and counts any response as success, whatever its status
	 * code. Failures post the alert through runOnUiThread because this runs on a background
	 * thread. The isFinishing check keeps the alert off a closing screen.
	 */
	boolean testHTTP(){
		boolean flag=false;
		HttpClient httpClient = new DefaultHttpClient();
		HttpUriRequest request = new HttpPost("http://www.google.com");
		       
		       try {
		                httpClient.execute(request);
		                flag=true;
		        } catch (ClientProtocolException e) {
		        	runOnUiThread(new Runnable() {
		                  @Override
		                  public void run() {
		                	  if(!isFinishing()) {
		                		  alert = builder.create();
		                		  alert.show();
		                	  }
		                  }
		                });
		                return false;
		        } catch (IOException e) {
		        	runOnUiThread(new Runnable() {
		                  @Override
		                  public void run() {
		                	  if(!isFinishing()) {
		                		  alert = builder.create();
		                		  alert.show();
		                	  }
		                  }
		                });
		                return false;  
		        } finally {
		        	// Also on the failure paths, which return from their catch.
		        	httpClient.getConnectionManager().shutdown();
		        }
		       return flag;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns the incremented action count as the result, recycles the downloaded bitmap
		// and finishes. Returning true keeps the default Back handling from also running.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			action++;
			Intent resultIntent = new Intent();
			resultIntent.putExtra("action", action);
			setResult(Activity.RESULT_OK, resultIntent);
			if(bm!=null){
				bm.recycle();
			}
			System.gc();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	class WorkTask extends AsyncTask<String, Integer, Integer> {

		@Override
		protected Integer doInBackground(String... params) {
			// 1 means the bitmap is ready to show; -1 covers both an offline check and a failed
			// download.
			int result=-1;
			// The extras and bitmap are read only when online; otherwise onPostExecute shows the
			// alert, whose OK finishes the screen.
			if (isOnline()) {
				Bundle bundle=getIntent().getExtras();
				imageUrl=bundle.getString("imageUrl");
				title=bundle.getString("title");
				webUrl=bundle.getString("webUrl");
				fileSize=bundle.getString("fileSize");
				resolution=bundle.getString("resolution");
				action=bundle.getInt("action", 0);
				// Blocking download; bm stays null if the request or decoding fails, and then the
				// result is -1 too.
				bm=getBitmapFromURL(imageUrl);
				result=bm!=null?1:-1;
			}else{
				result=-1;
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// Only a successful online check and download swap the loading view for the image and
			// reveal the footer and title.
			if(result==1){
				image.setImage(bm,width,height);
				loadingI.setVisibility(View.INVISIBLE);
				anim.cancel();
				container.removeAllViews();
				container.addView(image);
				footer.setVisibility(View.VISIBLE);
				titleT.setVisibility(View.VISIBLE);
			}else{
				// testHTTP may have shown the alert already; it is shown once.
				if(alert==null){
					alert=builder.create();
				}
				alert.show();
			}
		}
	}
	/**
	 * Sets the image exactly as displayed; bmap is captured before the background work starts.
	 */
	class WorkTaskSetMyWallpaper extends AsyncTask<String, Integer, Integer> {
		Bitmap bmap;

		@Override
		protected void onPreExecute() {
			// The drawing cache captures what the view currently shows, so the saved wallpaper
			// includes the chosen effect, transparency and zoom. It is built here, on the UI
			// thread that draws the view. WorkTaskSetWallpaper instead sets the downloaded bm
			// unchanged.
			image.buildDrawingCache();
			bmap = image.getDrawingCache();
		}

		@Override
		protected Integer doInBackground(String... params) {
			try {
				// setBitmap blocks while the system applies the image, so it runs off the UI
				// thread.
				wallpaperManager.setBitmap(bmap);
			} catch (IOException e) {
				e.printStackTrace();
				return -1;
			}
			// Any value other than -1 counts as success; onPostExecute checks only for -1.
			return effectStep;
		}

		@Override
		protected void onPostExecute(Integer result) {
			dialogMy.dismiss();
			Toast.makeText(TestSetWallpaperActivity.this,
					result == -1 ? "Could not set wallpaper" : "Done",
					Toast.LENGTH_SHORT).show();
			myI.setImageResource(R.drawable.save);
			// cw receives the current action count after every attempt, whether it succeeded or
			// failed.
			if(cw!=null){
		    	cw.postavljanjeInterestial(action);
		    }
		}
		
	}
	/**
	 * Sets the downloaded bm unchanged, ignoring the chosen effect, transparency and zoom.
	 */
	class WorkTaskSetWallpaper extends AsyncTask<String, Integer, Integer> {

		@Override
		protected Integer doInBackground(String... params) {
			try {
				wallpaperManager.setBitmap(bm);
			} catch (IOException e) {
				e.printStackTrace();
				return -1;
			}
			return effectStep;
		}

		@Override
		protected void onPostExecute(Integer result) {
			dialogOriginal.dismiss();
			Toast.makeText(TestSetWallpaperActivity.this,
					result == -1 ? "Could not set wallpaper" : "Done",
					Toast.LENGTH_SHORT).show();
			originalI.setImageResource(R.drawable.savedefault);
			if(cw!=null){
		    	cw.postavljanjeInterestial(action);
		    }
		}
		
	}

}
