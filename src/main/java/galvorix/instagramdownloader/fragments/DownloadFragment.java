/*
 * Lets the user paste or type an Instagram post, reel or TV link and turns it into a swipeable
 * preview of the post's media, its caption and its hashtags, with hand-off to download and login
 * screens. A download click runs downloadAction, which loads the post in an activity-level WebView
 * with a desktop user agent and intercepts the page's "/info" request. It reloads that request as
 * a top-level page and injects script that sends the serialized document back through
 * LoadListener. LoadListener hands the HTML to processTheSource on the main thread, which builds a
 * JSON description of the post and rebuilds the album pager. The parsed posts and the
 * caption-derived fields are shared with the host MainActivity and with later doDownload calls.
 */
package galvorix.instagramdownloader.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.webkit.WebViewClientCompat;

import galvorix.instagramdownloader.DownloadActivity;
import galvorix.instagramdownloader.LoginActivity;
import galvorix.instagramdownloader.MainActivity;
import galvorix.instagramdownloader.MyActivity;
import galvorix.instagramdownloader.R;
import galvorix.instagramdownloader.adapters.AlbumVPAdapter;
import galvorix.instagramdownloader.tools.MyClipboardManager;
import galvorix.instagramdownloader.tools.el7rTools;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadFragment extends Fragment {
    View view;
    public static final String ARG_OBJECT = "object";

    /**
     * Hidden WebView created in onActivityCreated and destroyed in onDestroyView; its client
     * records post-style URLs into lastLoadedBGUrl and sends login pages to LoginActivity.
     */
    WebView backgroundWebView;
    /**
     * Created in onActivityCreated on the main thread, so runnables posted to it from JavaScript
     * bridge threads run where views may be touched.
     */
    Handler inViewHandler;

    /**
     * Caption text, hashtags and input text from the latest lookup, attached as extras by
     * doDownload(JSONObject, String).
     */
    String item_descr = "";
    String item_hashtags = "";
    String item_url = "";


    /**
     * URL whose HTML processTheSource receives as its post URL; downloadAction sets it to the post
     * link before loading, so results are tagged with the post rather than the "/info" URL.
     */
    String lastLoadedBGUrl = "";
    String urlToLoadNext = null;

    EditText urlET;
    ProgressBar pb;
    View dldBox;

    AlbumVPAdapter albumVPAdapter;
    ViewPager albumVP;
    CircleIndicator indicator;

    /**
     * Synchronized because shouldInterceptRequest adds to it off the main thread while
     * downloadAction clears it on the main thread; each "/info" URL is re-fetched at most once per
     * lookup.
     */
    Set<String> loadedUrls = Collections.synchronizedSet(new HashSet<>());
    /**
     * Logs the string in chunks of at most 4000 characters by recursing on the remainder; a
     * 9000-character string logs as 4000, 4000 and 1000 characters.
     */
    public static void longLog(String str) {
        if (str.length() > 4000) {
            Log.d("", str.substring(0, 4000));
            longLog(str.substring(4000));
        } else
            Log.d("", str);
    }

    /**
     * Hides the progress bar before leaving, so the spinner is not left running when the user
     * returns; the page URL travels as the "post_url" extra.
     */
    public void startLoginActivity(Context c,String postUrl){
        Log.d("BGWV","Login demanded by 3p site");
        Intent intent = new Intent(c, LoginActivity.class);
        intent.putExtra("post_url",postUrl);
        pb.setVisibility(View.GONE);

        startActivity(intent);


    }

    /**
     * Runs after onCreateView has set the view field, so every findViewById here depends on that
     * lifecycle order.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        inViewHandler = new Handler();

        backgroundWebView = new WebView(getActivity());


        backgroundWebView.getSettings().setJavaScriptEnabled(true);
        // Registers the same "HTMLOUT" bridge name that the injected script in downloadAction
        // calls.
        backgroundWebView.addJavascriptInterface(new LoadListener(), "HTMLOUT");

        backgroundWebView.setWebViewClient(new WebViewClient() {



            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                Log.d("BGWV","at onLoadResource 1: "+url);

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.e("BGWV","onReceivedError wv");

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d("BGWV","Calling onPageStarted");


            }


            // Post, reel, igtv and tv pages become lastLoadedBGUrl; any page whose URL contains
            // the login path opens LoginActivity instead.
            public void onPageFinished(WebView view, final String url) {
                Log.d("BGWV","Calling onPageFinished");

                if (url.startsWith("https://instagram.com/p") || url.startsWith("https://www.instagram.com/p") || url.startsWith("https://instagram.com/reel") || url.startsWith("https://www.instagram.com/reel")
                        || url.startsWith("https://www.instagram.com/igtv") || url.startsWith("https://instagram.com/igtv")|| url.startsWith("https://instagram.com/tv") || url.startsWith("https://www.instagram.com/tv")) {
                    Log.d("BGWV", url);
                    lastLoadedBGUrl = url;
                } else if (url.contains("instagram.com/accounts/login")){
                        startLoginActivity(view.getContext(),url);
                }
            }
        });


        // Views are read from the fragment's own inflated layout; the media WebView used by
        // downloadAction is looked up on the activity instead.
        urlET = view.findViewById(R.id.url_et);
        Button pasteBtn = view.findViewById(R.id.paste_btn);
        Button downloadBtn = view.findViewById(R.id.download_btn);
        final ImageView logo = view.findViewById(R.id.logo);
        pb = view.findViewById(R.id.dld_pb);
        dldBox = view.findViewById(R.id.dldbox);

        pasteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clipboard text replaces the field only when it is non-null; in both cases the
                // click is logged to analytics through the host, which must be a MyActivity.
                String s = MyClipboardManager.readFromClipboard(getActivity());
                if (s != null) {
                    urlET.setText(s);
                }

                /*Firebase Tag Analytics*/

                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "pasteBtn");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Paste Button");
                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "DownloadFragment");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
                ((MyActivity) getActivity()).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }
        });

        // A non-empty field starts the logo animation and logs a "with URL" event, an empty one
        // logs an "empty URL" event, and every click also logs a general download event.
        downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!urlET.getText().toString().isEmpty()) {

                    // Shrinks and fades the logo over 400 ms; downloadAction runs only in
                    // onAnimationEnd, after the logo is gone and the progress bar shows.
                    ViewPropertyAnimator.animate(logo)
                            .scaleY(0f)
                            .scaleX(0f)
                            .alpha(0f)
                            .setDuration(400)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);

                                    logo.setVisibility(View.GONE);
                                    pb.setVisibility(View.VISIBLE);
                                    downloadAction();
                                }
                            });

                    Bundle bundle1 = new Bundle();
                    bundle1.putString(FirebaseAnalytics.Param.ITEM_ID, "downloadBtnwithURL");
                    bundle1.putString(FirebaseAnalytics.Param.ITEM_NAME, "Download Button With URL");
                    bundle1.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "DownloadFragment");
                    bundle1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
                    ((MyActivity) getActivity()).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle1);
                } else {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString(FirebaseAnalytics.Param.ITEM_ID, "downloadBtnEmptyURL");
                    bundle1.putString(FirebaseAnalytics.Param.ITEM_NAME, "Download Button Empty URL");
                    bundle1.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "DownloadFragment");
                    bundle1.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
                    ((MyActivity) getActivity()).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle1);

                }
                /*Firebase Tag Analytics*/

                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "downloadBtn");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Download Button");
                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "DownloadFragment");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
                ((MyActivity) getActivity()).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }
        });


        // Prefills the field with a link shared into MainActivity, when there is one.
        if (MainActivity.sharedURL != null) {
            urlET.setText(MainActivity.sharedURL);

        }

        // Inline WebView showing a remote info box; navigation that leaves the box is handed to
        // another app.
        final WebView webView = (WebView) view.findViewById(R.id.dldfrg_wv);

        webView.setBackgroundColor(Color.TRANSPARENT);

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d("the url",url);
                // Any page whose URL lacks the "keep_inline2345" marker is stopped, the view steps
                // back, and the URL opens through ACTION_VIEW; failures, such as no app handling
                // the intent, are only printed.
                if (!url.contains("keep_inline2345")){
                    Log.d("here","we are");
                    try {
                        webView.stopLoading();
                        webView.goBack();

                        // Open link in browser
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch(Exception ex){
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a main-frame failure hides the box; failed subresources leave it visible.
                if (request.isForMainFrame())
                    view.setVisibility(View.GONE);
            }

        });
        // Caching is disabled so the box is fetched fresh each time the fragment builds its view.
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);

        // Stay 0 and "none" if the package lookup fails, so the query then ends
        // "&versionNumber=0&versionName=none".
        int versionCode = 0;
        String versionName = "none";
        try {
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            versionCode = pInfo.versionCode;
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The marker query parameter keeps this first load inline under the rule in onPageStarted
        // above; language and version are appended for the remote page.
        webView.loadUrl("http://assets.app-host.example/apps/igdldr/main_screen_box/?keep_inline2345" + "&lang="+Locale.getDefault().getLanguage()+"&versionNumber=" + versionCode + "&versionName=" + versionName);

        // Starts with an empty pager; processTheSource later replaces its adapter.
        albumVP = view.findViewById(R.id.dldbox_vp);
        albumVPAdapter = new AlbumVPAdapter(getActivity().getSupportFragmentManager());
        albumVP.setAdapter(albumVPAdapter);

        indicator = (CircleIndicator) view.findViewById(R.id.indicator);
        indicator.setViewPager(albumVP);
        // The indicator follows the adapter through its data-set observer, so the dots change when
        // items are added.
        albumVPAdapter.registerDataSetObserver(indicator.getDataSetObserver());
    }

    /**
     * Starts one lookup from the text field; the result arrives asynchronously through
     * LoadListener.processHTML, which may call this method again.
     */
    public void downloadAction(){
        // Clearing lets a retry re-intercept the same "/info" URL; without it the retry's request
        // would pass through untouched.
        loadedUrls.clear();
        if (!urlET.getText().toString().isEmpty()) {
            pb.setVisibility(View.VISIBLE);
            dldBox.setVisibility(View.GONE);
            try {

                String s = urlET.getText().toString();


                // Text without "instagram.com/" goes no further than the visibility changes above.
                if (s.contains("instagram.com/")) {

                    s = s.replace("www.", "");
                    // Posts and reels log one analytics event, TV links another; other Instagram
                    // paths log none but still continue.
                    if (s.contains("instagram.com/p/") || s.contains("instagram.com/reel/")) {
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "downloadInstagram");
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Download from Instagram");
                        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Download Action");
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "download");
                        ((MyActivity) getActivity()).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    } else if (s.contains("instagram.com/tv/")) {
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "downloadIGTV");
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Download from IGTV");
                        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Download Action");
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "download");
                        ((MyActivity) getActivity()).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    }


                    // Stores the whole stripped input, not only the extracted link, for later
                    // download extras.
                    item_url = s;

                    ArrayList<String> l = retrieveLinks(s);
                    if (l.isEmpty()) l = retrieveLinks("https://" + s.trim());

                    // If neither attempt found a link this throws IndexOutOfBoundsException, which
                    // the catch at the end of the method only prints.
                    String url = l.get(0);

                    // TV links are loaded through the post path, so ".../tv/abc" becomes
                    // ".../p/abc".
                    url = url.replace("/tv/","/p/");

                    // The host must be instagram.com or one of its subdomains; otherwise the
                    // spinner is hidden and nothing loads.
                    if (!isInstagramHost(Uri.parse(url))) {
                        pb.setVisibility(View.GONE);
                        return;
                    }


                    // Looked up on the activity, so the WebView and its settings persist across
                    // lookups; each lookup replaces its clients.
                    final WebView wv = (WebView) getActivity().findViewById(R.id.thedldfrgmentwv);


                    WebSettings ws = wv.getSettings();
                    // Sends a desktop browser user agent; a "useragent mismatch" reply is handled
                    // in LoadListener by running the lookup again.
                    ws.setUserAgentString("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/101.0.4951.67 Safari/537.36");
                    ws.setJavaScriptEnabled(true);

                    // enable the database and DOM storage which are by default disabled
                    ws.setDomStorageEnabled(true);
                    ws.setDatabaseEnabled(true);

                    wv.setWebChromeClient(new WebChromeClient(){});

                    // Built here on the main thread, because shouldInterceptRequest runs on a
                    // WebView worker thread and must post any WebView or UI work back.
                    Handler handler = new Handler();


                    // Each lookup registers "HTMLOUT" again with a new LoadListener.
                    wv.addJavascriptInterface(new LoadListener(), "HTMLOUT");
                    wv.setWebViewClient(new WebViewClientCompat() {
                        @Override
                        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                            // Requests for the login page stylesheet open LoginActivity through
                            // the handler, while the request itself still loads normally.
                            final Uri uri = request.getUrl();


                            if(uri.toString().contains("LoginAndSignupPage.css")){
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        startLoginActivity(getActivity(),uri.toString());
                                    }
                                });
                            }else if (uri.toString().contains("/info") && isInstagramHost(uri) && loadedUrls.add(uri.toString())) {

                                // An Instagram "/info" request seen for the first time is answered
                                // with an empty body and then reloaded as a top-level page with
                                // the original headers, so its content becomes the document passed
                                // to processHTML; a repeat of the same URL falls through
                                // unchanged.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Load url with same headers as our outside request
                                        wv.loadUrl(uri.toString(), request.getRequestHeaders());

                                    }
                                });

                                // A null data stream gives the page an empty response in place of
                                // the real one.
                                return new WebResourceResponse("text/plain", "utf-8", null);
                            }


                            return super.shouldInterceptRequest(view, request);
                        }

                        public void onLoadResource(WebView view, String url){

                            super.onLoadResource(view,url);

                        }


                        // A finished login page opens LoginActivity; a finished "/info" page on an
                        // Instagram host has its serialized DOM sent to the Java bridge.
                        public void onPageFinished(WebView view, final String url){

                            super.onPageFinished(view,url);

                            if (url.contains("/accounts/login/")){
                                startLoginActivity(getActivity(),url);
                            }else if (url.contains("/info") && isInstagramHost(Uri.parse(url))){
                                wv.loadUrl("javascript:window.HTMLOUT.processHTML(new XMLSerializer().serializeToString(document));");
                            }

                        }

                    });

                    // Set before loading, so processHTML later reports results against the post
                    // link.
                    lastLoadedBGUrl = url;
                    wv.loadUrl(url);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Matching is case-insensitive on the host only; "instagram.com" and "i.instagram.com" pass,
     * while "notinstagram.com" fails because of the required dot, and a URL with no host fails.
     */
    private static boolean isInstagramHost(Uri uri) {
        String host = uri.getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("instagram.com") || host.endsWith(".instagram.com");
    }

    /**
     * JavaScript bridge object; its method runs on a WebView background thread, not the main
     * thread.
     */
    class LoadListener {
        @JavascriptInterface
        public void processHTML(final String html) {

            Log.d("AT process","At processHTML");
            Log.d("BGWV result","Got them");


            // Moves work to the main thread after 20 ms, since both branches touch views.
            inViewHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // An exact user-agent-mismatch JSON body restarts the whole lookup; any other
                    // HTML is parsed as the result.
                    if (html.contains("{\"message\":\"useragent mismatch\",\"status\":\"fail\"}")){
                        downloadAction();
                    }else{
                        processTheSource(lastLoadedBGUrl, html);

                    }
                }
            }, 20);

        }
    }
    /**
     * Builds a root object of the form {"success":true,"data":{"url","text","hashtags","posts"}}
     * from the HTML, then fills the text views, copy buttons and album pager from it. Open Graph
     * image or video tags send the user to LoginActivity and leave the root empty, so dataObj
     * stays null.
     */
    public void processTheSource(final String theUrl,String theHtml){





        // Greedy capture runs to the last quote on the same line, not the first one after the
        // content value.
        String regex_og_video = "property=\"og:video:secure_url\" content=\"(.*)\"";
        Pattern pattern_og_video = Pattern.compile(regex_og_video);
        Matcher matcher_og_video = pattern_og_video.matcher(theHtml);
        String ogVideo = "";
        if (matcher_og_video.find()) {
            ogVideo = matcher_og_video.group(1);
        }


        String regex_og_image = "property=\"og:image\" content=\"(.*)\"";
        Pattern pattern_og_image = Pattern.compile(regex_og_image);
        Matcher matcher_og_image = pattern_og_image.matcher(theHtml);
        String ogImage = "";
        if (matcher_og_image.find()) {
            ogImage = matcher_og_image.group(1);
        }

        // Non-greedy capture of the first JSON "text" value inside a "node" object, used only as
        // the hashtag source.
        String regex_og_text = "\\\"node\\\"\\:\\{\"text\\\"\\:\\\"(.*?)\"";
        Pattern pattern_og_text = Pattern.compile(regex_og_text);
        Matcher matcher_og_text = pattern_og_text.matcher(theHtml);
        String ogText = "";
        if (matcher_og_text.find()) {

            ogText = matcher_og_text.group(1).replace(".\\n", "");
            Properties p = new Properties();
            try {
                p.load(new StringReader("key=" + ogText));
                ogText = p.getProperty("key");
            } catch (IOException e) {
                e.printStackTrace();
            }

        }


        // Matches one or more '#' after whitespace or the start of input; group() keeps that
        // leading space, so "hi #sun #sea" yields "  #sun  #sea".
        final String hashtagPattern = "(?:\\s|\\A)[##]+(\\S+)";

        final Pattern MY_PATTERN = Pattern.compile(hashtagPattern);
        final Matcher mat = MY_PATTERN.matcher(ogText);
        String hashtags = "";
        while (mat.find()) {
            hashtags += " " + mat.group();
        }

        String theText = "";
        final JSONObject root = new JSONObject();
        final JSONObject data = new JSONObject();
        try {
            data.put("url", theUrl);
            // With org.json, putting null removes the key, so "text" is absent unless the media
            // branch sets it.
            data.put("text", null);
            data.put("hashtags", hashtags);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final JSONArray posts = new JSONArray();
        // Only when neither Open Graph tag was found is the embedded JSON parsed; any failure
        // inside leaves root partly filled and is only printed.
        if (ogImage.isEmpty() && ogVideo.isEmpty()) {

            // No Open Graph tags: read the media items from the embedded JSON
            try {
                root.put("success", true);

                // Greedy on one line: captures from the first "items":[ to the last ] on that
                // line, and the brackets are added back before parsing.
                Pattern pattern_items = Pattern.compile("\\\"items\\\":\\[(.*)\\]");
                Matcher matcher_items = pattern_items.matcher(theHtml);
                String mainPart = "";
                if (matcher_items.find()) {
                    mainPart = matcher_items.group(1);
                }
                Log.d("DLD", "GOT THE MAINPART");
                Log.d("DLD", mainPart);
                JSONArray items = new JSONArray("[" + mainPart + "]");
                Log.d("DLD", "I AM OVERR ALBUMMM");

                try {
                    // Caption of the first item is the default text; a missing caption or empty
                    // list is silently ignored.
                    JSONObject firstItem = items.getJSONObject(0);
                    if (firstItem.has("caption")) {
                        theText = firstItem.getJSONObject("caption").getString("text");
                    }
                } catch (Exception e) {
                }

                // An album keeps its media in "carousel_media"
                try {
                    // For an album the list becomes the first item's "carousel_media"; a single
                    // post has no such array, the lookup throws, and the item list is kept.
                    items = items.getJSONObject(0).getJSONArray("carousel_media");
                } catch (Exception e) {
                    Log.d("err", "failed checking for album");
                }

                for (int x = 0; x < items.length(); x++) {
                    Log.d("DLD", "I AM OVERR INSIDE ALBUMM ITER");
                    JSONObject thePost = items.getJSONObject(x);
                    Log.d("hello DLD thePost", String.valueOf(thePost));

                    JSONObject a = new JSONObject();
                    // The first candidate is the thumbnail; the download uses the third candidate
                    // or the last if fewer exist, so five candidates give index 2, two give index
                    // 1 and one gives index 0.
                    a.put("thumb_url", thePost.getJSONObject("image_versions2").getJSONArray("candidates").getJSONObject(0).getString("url"));
                    a.put("download_url", thePost.getJSONObject("image_versions2").getJSONArray("candidates").getJSONObject(Math.min(2, thePost.getJSONObject("image_versions2").getJSONArray("candidates").length() - 1)).getString("url"));
                    // Items with "video_versions" become videos using the first version's URL;
                    // others are images.
                    if (thePost.has("video_versions")) {
                        a.put("type", "video");
                        a.put("video_url", thePost.getJSONArray("video_versions").getJSONObject(0).getString("url"));
                    } else {
                        a.put("type", "image");
                    }
                    if (thePost.has("caption")) {
                        Log.d("CAPTION", "GOT A CAPTION :D :D");
                        // A caption on any later item replaces the text taken so far.
                        theText = thePost.getJSONObject("caption").getString("text");
                    }
                    posts.put(a);
                }

                data.put("text", theText);
                data.put("posts", posts);

                root.put("data", data);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Uses the fragment's view context and passes the post URL, as startLoginActivity
                // does.
                Intent intent = new Intent(view.getContext(), LoginActivity.class);
                intent.putExtra("post_url", theUrl);

                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        try {

            String jsonS = root.toString();
            // org.json escapes '/' as "\/" in toString; replacing restores plain URLs before the
            // string is parsed again.
            jsonS = jsonS.replace("\\/","/");
            Log.d("DLD","RETURNING THE JSON");


            JSONObject jsonObject = new JSONObject(jsonS);
            JSONObject dataObj = null;

            // Missing "data", for example after the login branch, leaves dataObj null and skips
            // hashtags and pager items.
            try {
                dataObj = jsonObject.getJSONObject("data");
            } catch (Exception e) {

            }

            // Hides the spinner and shows the result box whenever the string parses, even when no
            // posts were found.
            pb.setVisibility(View.GONE);
            dldBox.setVisibility(View.VISIBLE);
            Button copyTextBtn = (Button) view.findViewById(R.id.dldbox_copytext_btn);
            TextView theTextView = (TextView) view.findViewById(R.id.dldbox_text_tv);

            Button copyHashtagsBtn = (Button) view.findViewById(R.id.dldbox_copyhashtags_btn);

            if (theText != null) {
                Log.d("inside text", "yaaay");
                // Turns literal backslash-n pairs into the platform line separator, so "a\\nb"
                // shows as two lines.
                final String theText2 = theText.replace("\\n", System.getProperty("line.separator"));


                theTextView.setText(theText2);

                item_descr = theText2;


                copyTextBtn.setVisibility(View.VISIBLE);
                theTextView.setVisibility(View.VISIBLE);

                copyTextBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        el7rTools.setClipboard(getActivity(), theText2);
                        Toast.makeText(getActivity(), R.string.text_copied, Toast.LENGTH_SHORT).show();
                    }
                });
                // The hashtag button shows only for a non-empty hashtag string, which exists only
                // when "data" was stored.
                if (dataObj != null && dataObj.has("hashtags") && !dataObj.getString("hashtags").isEmpty()) {

                    item_hashtags = dataObj.getString("hashtags");

                    copyHashtagsBtn.setVisibility(View.VISIBLE);

                    copyHashtagsBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Re-reads the hashtags from the parsed JSON at click time and
                                // copies them to the clipboard.
                                JSONObject thisData = jsonObject.getJSONObject("data");

                                Log.d("the hashtags", thisData.getString("hashtags"));
                                el7rTools.setClipboard(getActivity(), thisData.getString("hashtags"));
                                Toast.makeText(getActivity(), R.string.text_copied, Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }
            }
            //  Create the vp

            albumVP.setOffscreenPageLimit(0);

            // Clears the pager, makes a fresh adapter and empties MainActivity's shared list, so
            // items from the previous lookup do not mix in.
            albumVP.removeAllViews();
            albumVPAdapter = new AlbumVPAdapter(getActivity().getSupportFragmentManager());

            albumVPAdapter.clearItems();
            ((MainActivity)getActivity()).vpItems.clear();
            if (dataObj != null){

                // The adapter and MainActivity receive the same data object and the same post
                // objects, in post order.
                albumVPAdapter.setParentJson(dataObj);
                ((MainActivity)getActivity()).parentJSON = dataObj;
                JSONArray postsArrays = dataObj.getJSONArray("posts");

                for (int x = 0; x < postsArrays.length(); x++) {

                    JSONObject j = postsArrays.getJSONObject(x);

                    albumVPAdapter.addItem(j);
                    ((MainActivity) getActivity()).vpItems.add(j);
                }
            }

            albumVPAdapter.notifyDataSetChanged();
            // Attaching after filling lets the pager and indicator start from the new item set;
            // the indicator then observes this adapter for later changes.
            albumVP.setAdapter(albumVPAdapter);

            indicator.setViewPager(albumVP);
            albumVPAdapter.registerDataSetObserver(indicator.getDataSetObserver());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Opens DownloadActivity for one post item; thumb and download URLs are required, and a
     * missing one throws JSONException, which is printed and starts nothing.
     */
    public void doDownload(JSONObject item,String what) {
        try {
            Intent intent = new Intent(getActivity(), DownloadActivity.class);
            intent.putExtra("thumb_url", item.getString("thumb_url"));
            intent.putExtra("image_url", item.getString("download_url"));
            // optString gives "" for image items that have no "video_url".
            intent.putExtra("video_url", item.optString("video_url"));

            // Caption, input text and hashtags come from the most recent lookup, not from the
            // item.
            intent.putExtra("item_descr", item_descr);
            intent.putExtra("item_url", item_url);
            intent.putExtra("item_hashtags", item_hashtags);


            intent.putExtra("what", what);
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Variant with explicit URLs that passes no caption, input or hashtag extras.
     */
    public void doDownload(String thumb,String image,String video,String what) {

        Intent intent = new Intent(getActivity(), DownloadActivity.class);
        intent.putExtra("thumb_url", thumb);
        intent.putExtra("image_url", image);
        intent.putExtra("video_url", video);
        intent.putExtra("what", what);


        startActivity(intent);
    }

    /**
     * Stores the inflated root in the view field that onActivityCreated and processTheSource
     * search.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {



        view = inflater.inflate(R.layout.fragment_download_new, container, false);


        return view;
    }

    /**
     * Frees the hidden WebView created in onActivityCreated; the activity-level WebView is left
     * alone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        backgroundWebView.destroy();
    }


    ArrayList<String> retrieveLinks(String userInput) {
        ArrayList<String> list = new ArrayList<String>();
        // An optional '(' may open the match, and the last character must not be punctuation such
        // as '.', ',' or ';', so trailing sentence marks are dropped.
        String httpLinkPattern =
                "\\(?\\b(http://|www[.])[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|]";
        Pattern p = Pattern.compile(httpLinkPattern);
        Matcher m = p.matcher(userInput);
        while (m.find()) {
            String urlStr = m.group();
            if (urlStr.startsWith("(") && urlStr.endsWith(")")) {
                char[] aChar = urlStr.toCharArray();
                char[] bChar = new char[aChar.length - 2];
                System.arraycopy(aChar, 1, bChar, 0, aChar.length - 2);
                urlStr = new String(bChar);
            }
            //adds the extracted link to the ArrayList
            list.add(urlStr);
        }

        //If httPs is also included.
        if (list.size() == 0) {
            String httpsLinkPattern =
                    "\\(?\\b(https://|www[.])[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|]";
            p = Pattern.compile(httpsLinkPattern);
            m = p.matcher(userInput);
            while (m.find()) {
                String urlStr = m.group();
                if (urlStr.startsWith("(") && urlStr.endsWith(")")) {
                    char[] aChar = urlStr.toCharArray();
                    char[] bChar = new char[aChar.length - 2];
                    System.arraycopy(aChar, 1, bChar, 0, aChar.length - 2);
                    urlStr = new String(bChar);
                }
                //adds the extracted link to the ArrayList
                list.add(urlStr);
            }
        }

        //we finally return the list of links present in the userInput
        return list;
    }





    /**
     * Fires when the pager changes this fragment's menu visibility; the null check covers calls
     * made before the fragment is attached.
     */
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            if (getActivity() != null) {
                ((MainActivity) getActivity()).turnOffToolbarScrolling();
            }
        }
    }

    public void blinkAnimation(View V) {
    }

    /**
     * Background task whose work step records the first argument and returns the fixed string "{}"
     * without any network call.
     */
    class FetchURL extends AsyncTask<String, Integer, String> {

        String url;

        @Override
        protected String doInBackground(String... strUrl) {
            Log.d("DLD", "STARTING DOWNLOAD DLD");
            Log.d("DLD", "HEREREEE");
            url = strUrl[0];
            return "{}";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

    }
}
