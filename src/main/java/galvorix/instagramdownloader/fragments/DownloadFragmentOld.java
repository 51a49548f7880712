/*
 * Takes an Instagram link that the user types, pastes or shares into the app, resolves it to a
 * post page and shows the post's thumbnail with buttons to download the image or video, repost, or
 * copy its caption and hashtags. The download button animates the logo away and calls
 * downloadAction, which extracts the first link with retrieveLinks; post links go straight to
 * downloadSomething, while other links are followed in an off-screen WebView until a post URL
 * starts loading. FetchURL asks a remote service for the post's JSON and, on any failure, hands
 * the same URL to FetchURLFallback, which scrapes the page itself for the first mp4 and jpg links.
 * Both tasks fill dldBox and route its buttons to a doDownload overload that starts
 * DownloadActivity, while the item_descr, item_hashtags and item_url fields carry fetch results
 * into those intents.
 */
package galvorix.instagramdownloader.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import galvorix.instagramdownloader.DownloadActivity;
import galvorix.instagramdownloader.MainActivity;
import galvorix.instagramdownloader.R;
import galvorix.instagramdownloader.tools.MyClipboardManager;
import galvorix.instagramdownloader.tools.el7rHTTP;
import galvorix.instagramdownloader.tools.el7rTools;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadFragmentOld extends Fragment{
    public static final String ARG_OBJECT = "object";
    /**
     * Inflated in onCreateView; onActivityCreated and both tasks find their widgets through it, so
     * it must be set before either runs.
     */
    View view;
    EditText urlET;
    View dldBox;
    ProgressBar pb;
    /**
     * Set while a post is fetched and read by the JSON-based doDownload; they are not cleared
     * between fetches, so a result lacking descr or hashtags keeps the value from an earlier post.
     */
    String item_descr="";
    String item_hashtags="";
    String item_url="";


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Wires the screen once the view exists: paste fills the field from the clipboard only
        // when it returns text, and download starts the animated hand-off to downloadAction.
        urlET = (EditText) view.findViewById(R.id.url_et);
        final Button paste = (Button)view.findViewById(R.id.paste_btn);
        Button dld = (Button)view.findViewById(R.id.download_btn);
        final ImageView logoIV = (ImageView)view.findViewById(R.id.logo);
        pb = (ProgressBar)view.findViewById(R.id.dld_pb);
        dldBox = view.findViewById(R.id.dldbox);
        paste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = MyClipboardManager.readFromClipboard(getActivity());
                if(url!=null)
                    urlET.setText(url);
            }
        });
        dld.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field does nothing; otherwise the logo shrinks and fades over 400 ms,
                // and only when that animation ends is it removed, the progress bar shown and
                // downloadAction run, so the lookup always waits for the animation.
                if (urlET.getText().toString().isEmpty()) {

                } else {
                    ViewPropertyAnimator.animate(logoIV).
                            scaleY(0).scaleX(0).alpha(0)
                            .setDuration(400)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            logoIV.setVisibility(View.GONE);
                            pb.setVisibility(View.VISIBLE);
                            downloadAction();
                        }
                    });

                }

            }
        });



        // A URL shared into MainActivity only pre-fills the field; the user still has to press
        // download.
        if(MainActivity.sharedURL!=null){
            urlET.setText(MainActivity.sharedURL);
        }

        View facebook_btn = view.findViewById(R.id.facebook_btn);
        facebook_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blinkAnimation(v);
                Intent browser2 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/examplepage/"));
                startActivity(browser2);
            }
        });

        View instagram_btn = view.findViewById(R.id.instagram_btn);
        instagram_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blinkAnimation(v);
                Intent browser2 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.instagram.com/example_account"));
                startActivity(browser2);
            }
        });
        View twitter_btn = view.findViewById(R.id.twitter_icon);
        twitter_btn.setVisibility(View.GONE);

    }


    public void blinkAnimation(View v){

    }
    public void downloadAction() {
        // The field is checked again because it can change while the logo animation runs. The
        // result box stays hidden until a task fills it again.
        if (!urlET.getText().toString().isEmpty()) {
            pb.setVisibility(View.VISIBLE);
            dldBox.setVisibility(View.GONE);
            try {
                final String url = urlET.getText().toString();
                // Direct post links skip the WebView. item_url keeps the whole text of the field,
                // not just the extracted link. If retrieveLinks finds nothing, get(0) throws and
                // the catch below hides the progress bar.
                if(url.contains("instagram.com/p/")){
                    item_url = url;
                    downloadSomething(retrieveLinks(url).get(0));
                    return;
                }
                // Follow the short link until it redirects to a post page
                String firstUrl = retrieveLinks(url).get(0);
                final WebView wv = new WebView(getActivity());
                wv.loadUrl(firstUrl);
                // onPageStarted fires for each page the WebView begins, including each redirect
                // hop, so the first hop whose URL contains instagram.com/p is taken as the post:
                // it is fetched and loading stops. Earlier hops continue normally.
                wv.setWebViewClient(new WebViewClient(){
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        if(url.contains("instagram.com/p")){
                            item_url = url;
                            downloadSomething(url);
                            wv.stopLoading();

                        }else{
                            super.onPageStarted(view, url, favicon);
                        }

                    }

                    @Override
                    public void onPageFinished(WebView wv, String init_url) {

                        super.onPageFinished(wv, init_url);

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                pb.setVisibility(View.GONE);
            }
        }

    }

    ArrayList<String> retrieveLinks(String text){
        ArrayList<String> links = new ArrayList<>();
        String regex = "\\(?\\b(http://|www[.])[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(text);
        while(m.find()) {
            String urlStr = m.group();
            if (urlStr.startsWith("(") && urlStr.endsWith(")"))
            {
                urlStr = urlStr.substring(1, urlStr.length() - 1);
            }
            links.add(urlStr);
        }
        // No http links found, try https
        if(links.size()==0){
            String regex1 = "\\(?\\b(https://|www[.])[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|]";
            Pattern p1 = Pattern.compile(regex1);
            Matcher m1 = p1.matcher(text);
            while(m1.find()) {
                String urlStr = m1.group();
                if (urlStr.startsWith("(") && urlStr.endsWith(")"))
                {
                    urlStr = urlStr.substring(1, urlStr.length() - 1);
                }
                links.add(urlStr);
            }

        }
        return links;
    }


    public void downloadSomething(String url) {
        if(!url.contains("http://")&&!url.contains("https://"))
            url = "http://"+url;
        new FetchURL().execute(url);

    }

    /**
     * Used with service JSON: the URLs come from its thumb_url, image_url and video_url keys, and
     * the caption, link and hashtags from the fields. A missing key throws JSONException before
     * startActivity, so no screen opens.
     */
    public void doDownload(JSONObject decoded, String what){
        try {
            Intent i = new Intent(getActivity(),DownloadActivity.class);
            i.putExtra("thumb_url",decoded.getString("thumb_url"));
            i.putExtra("image_url",decoded.getString("image_url"));
            i.putExtra("video_url",decoded.getString("video_url"));
            i.putExtra("item_descr",item_descr);
            i.putExtra("item_url",item_url);
            i.putExtra("item_hashtags",item_hashtags);
            i.putExtra("what",what);
            startActivity(i);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Used by the scraping fallback, which has no caption, link or hashtags, so those extras are
     * not set.
     */
    public void doDownload(String thumb,String image,String video, String what){

            Intent i = new Intent(getActivity(),DownloadActivity.class);
            i.putExtra("thumb_url",thumb);
            i.putExtra("image_url",image);
            i.putExtra("video_url",video);

            i.putExtra("what",what);
            startActivity(i);

    }

    /**
     * Fetches the post's details from a remote service on a background thread, then fills the
     * result box on the main thread.
     */
    class FetchURL extends AsyncTask<String,Integer,String> {
        /**
         * Kept so that a failed parse can retry the same URL through the fallback.
         */
        String url;
        @Override
        protected String doInBackground(String... Url) {
            url = Url[0];
            // The post URL is percent-encoded with Uri.encode so it travels as a single query
            // parameter.
            String result = el7rHTTP.sendGet("http://www.sample-service.example/api.php?url="+Uri.encode(Url[0]));
            Log.d("url","http://www.sample-service.example/api.php?url="+Uri.encode(Url[0]));
            Log.d("result",result);

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                Log.d("result",result);
                // The result must be a JSON object holding at least thumb_url and video_url;
                // anything else, including a failed request, lands in the catch and starts
                // FetchURLFallback with the same URL.
                final JSONObject decoded = new JSONObject(result);
                String thumb = decoded.getString("thumb_url");
                pb.setVisibility(View.GONE);
                dldBox.setVisibility(View.VISIBLE);
                Picasso.with(getActivity()).load(thumb).into((ImageView) view.findViewById(R.id.dldbox_iv));
                final Button dldbox_dldvid = (Button)view.findViewById(R.id.dldbox_dldvid);
                // The service may send an empty string or the text "null" for posts without video;
                // both hide the video button.
                if(decoded.getString("video_url").isEmpty()||decoded.getString("video_url").equals("null")){
                    dldbox_dldvid.setVisibility(View.GONE);
                }else{
                    dldbox_dldvid.setVisibility(View.VISIBLE);
                }
                final Button copyText = (Button)view.findViewById(R.id.dldbox_copytext_btn);
                final TextView text = (TextView)view.findViewById(R.id.dldbox_text_tv);
                final Button copyHashtags = (Button)view.findViewById(R.id.dldbox_copyhashtags_btn);
                if(decoded.has("descr")&&!decoded.getString("descr").isEmpty()){
                    // Each two-character backslash-n sequence in the caption becomes a real line
                    // break using the platform separator, and the converted text is what the view,
                    // the copy button and item_descr all receive.
                    final String theText = decoded.getString("descr").replace("\\n",System.getProperty("line.separator"));
                   text.setText(theText);
                    item_descr = theText;
                    copyText.setVisibility(View.VISIBLE);
                    text.setVisibility(View.VISIBLE);
                    copyText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            el7rTools.setClipboard(getActivity(), theText);
                            Toast.makeText(getActivity(),R.string.text_copied,Toast.LENGTH_SHORT).show();

                        }
                    });
                }
                // The copy button re-reads the hashtags from the JSON at click time; a failure
                // then is only logged.
                if(decoded.has("hashtags")&&!decoded.getString("hashtags").isEmpty()){
                    item_hashtags = decoded.getString("hashtags");
                    copyHashtags.setVisibility(View.VISIBLE);
                    copyHashtags.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Log.d("the hashtags",decoded.getString("hashtags"));
                                el7rTools.setClipboard(getActivity(), decoded.getString("hashtags"));
                                Toast.makeText(getActivity(),R.string.text_copied,Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }
                // All three buttons share the same decoded object and differ only in the what
                // value passed to DownloadActivity.
                view.findViewById(R.id.dldbox_dldimg).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doDownload(decoded,"image");

                    }
                });
                view.findViewById(R.id.dldbox_dldvid).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doDownload(decoded,"video");

                    }
                });
                view.findViewById(R.id.dldbox_dldrepost).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doDownload(decoded,"repost");

                    }
                });


            }catch (Exception e){
                e.printStackTrace();
                new FetchURLFallback().execute(url);           }
        }
    }

    /**
     * Fallback that downloads the post page itself and scrapes it. Results travel in the
     * pictureUrl and videoUrl fields set by doInBackground, not in the returned string, which is
     * always empty.
     */
    class FetchURLFallback extends AsyncTask<String,Void,String> {
        String url;
        String pictureUrl=null;
        String videoUrl=null;
        @Override
        protected String doInBackground(String... Url) {
            url = Url[0];
            String result = el7rHTTP.sendGet(Url[0]);
            String source = result;
            // Scrape the page source for the first video and image links
            Matcher m = Pattern.compile("http[^\\s\"']*?[.]mp4").matcher(source);
            if(m.find()){
                videoUrl = m.group();
            }
            m = Pattern.compile("http[^\\s\"']*?[.]jpg").matcher(source);
            if(m.find()){
                pictureUrl = m.group();
            }

            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Without an image link nothing is shown, even if a video was found; the error
                // toast appears only while the fragment is attached to an activity.
                if(pictureUrl==null||pictureUrl.isEmpty()){
                    if(getActivity()!=null)
                        Toast.makeText(getActivity(),R.string.service_error,Toast.LENGTH_SHORT).show();
                    pb.setVisibility(View.GONE);
                    return;
                }
                // The scraped jpg serves as both thumbnail and full image in every button's
                // intent.
                final String finalUrl = pictureUrl;
                pb.setVisibility(View.GONE);
                dldBox.setVisibility(View.VISIBLE);
                Picasso.with(getActivity()).load(finalUrl).into((ImageView) view.findViewById(R.id.dldbox_iv));
                final Button dldbox_dldvid = (Button)view.findViewById(R.id.dldbox_dldvid);
                if(videoUrl==null||videoUrl.isEmpty()){
                    dldbox_dldvid.setVisibility(View.GONE);
                }else{
                    dldbox_dldvid.setVisibility(View.VISIBLE);
                }

                view.findViewById(R.id.dldbox_dldimg).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doDownload(finalUrl,
                                pictureUrl,
                                videoUrl,
                                "image");

                    }
                });
                view.findViewById(R.id.dldbox_dldvid).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doDownload(finalUrl,
                                pictureUrl,
                                videoUrl,
                                "video");

                    }
                });
                view.findViewById(R.id.dldbox_dldrepost).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doDownload(finalUrl,
                                pictureUrl,
                                videoUrl,
                                "repost");

                    }
                });


            }catch (Exception e){
                // Any failure while filling the box shows the same error toast and hides the
                // progress bar; the toast has its own try so that a failure there does not skip
                // hiding the bar.
                e.printStackTrace();
                try {
                    if(getActivity()!=null)
                        Toast.makeText(getActivity(),R.string.service_error,Toast.LENGTH_SHORT).show();
                } catch (Exception e1){
                    e1.printStackTrace();
                }
                pb.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_download,
                container, false);

        return view;
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (visible && getActivity()!=null) {
            ((MainActivity) getActivity()).turnOffToolbarScrolling();
        }
    }


}
