/*
 * Downloads every image referenced in a list of offline quiz questions and rewrites each HTML
 * fragment so that its img tags point to the saved local files. For each question in turn, it
 * walks the question's own HTML, then each answer choice, then each explanation, and only then
 * moves to the next question. Each step is started from the previous Volley callback, so at most
 * one image request is in flight. The fields currentDocument, elements and questionIndex carry the
 * walk's position between callbacks. The listener receives one completed response at the end, or a
 * failed response on the first image error, which ends the walk.
 */
package com.zalrarix.rre.sync.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.zalrarix.rre.Utils.model.OfflineQuizBean;
import com.zalrarix.rre.common.Constants;
import com.zalrarix.rre.sync.FileService;
import com.zalrarix.rre.sync.entites.AnswerChoice;
import com.zalrarix.rre.sync.entites.Explanation;
import com.zalrarix.rre.sync.tasks.RResponse;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Example: take a question with two images, answer choices A (no images) and B (one image), and
 * one explanation with one image. The requests go out in this order: question img 0, question img
 * 1, B img 0, explanation img 0. Each fragment is rewritten after its last image, and then
 * onProcessComplete runs.
 */
public class DownloadService {

    private List<OfflineQuizBean.Question> questions;
    private Context context;

    /**
     * The callbacks index this field rather than a captured list. They therefore rely on no other
     * fragment being parsed while a request is pending, and two walks on one instance would mix
     * their elements.
     */
    private Elements elements;
    /**
     * Parsed form of the fragment currently being walked. Its img elements are edited in place,
     * and its body HTML is serialized back into the owning object once the fragment's last image
     * is handled.
     */
    private Document currentDocument;

    /**
     * Fixed at construction from questions.size(). Items added to or removed from the list
     * afterwards do not change when the walk ends.
     */
    private int totalQuestions;
    /**
     * Position of the question being processed. initializeDownload sets it to 0, and only
     * onProcessComplete advances it.
     */
    private int questionIndex;
    DownloadListener downloadListener;
    private FileService fileService;
    /**
     * Passed to ImageRequest as the maximum width in pixels. The maximum height passed alongside
     * it is 0, which Volley treats as no bound on that side.
     */
    private int maxWidth = 340;


    /**
     * The constructor starts nothing; initializeDownload begins the walk. questions must be
     * non-null here because its size is read immediately.
     */
    public DownloadService(List<OfflineQuizBean.Question> questions, Context context , DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
        this.questions = questions;
        this.context = context;
        this.totalQuestions = questions.size();
        init();

    }

    private void init() {
        fileService = FileService.getInstance();
    }


    /**
     * Resets questionIndex and starts the chain with the first question. The result arrives later
     * through downloadListener, not as a return value of this call.
     */
    public void initializeDownload() {
        if (this.questions != null) {
            questionIndex = 0;
            processQuestion(questions.get(0));
        }
    }

    /**
     * Each question begins with its own HTML; the answer choices and explanations are reached from
     * the callbacks that follow.
     */
    private void processQuestion(OfflineQuizBean.Question question) {
        processQuestionImage(question);
    }

    //=================Question Image=====================
    public void processQuestionImage(OfflineQuizBean.Question question) {
        // Parses the question's raw HTML and collects its img tags. If there are none, the
        // question's raw_content_data is left untouched and the walk moves on to the answer
        // choices.
        currentDocument = Jsoup.parse(question.getRaw_content_data());
        elements = currentDocument.getElementsByTag("img");
        if (!elements.isEmpty()) {
            processQuestionImageRequest(elements.get(0), 0, question);
        } else {
            //AnswerChoice Process
            processAnswerChoices(question);
        }
    }

    private void processQuestionImageRequest(Element element, int index, final OfflineQuizBean.Question question) {
        String url = element.attr("src");
        if (url != null) {
            // Sources containing //fast.wistia.com are neither requested nor changed. The walk
            // takes the next img instead, or, if this was the last one, writes the fragment back
            // and moves on to the answer choices.
            if (!url.contains("//fast.wistia.com"))
                imageRequest(url, element, index, question);
            else {
                if (index < elements.size() - 1) {
                    processQuestionImageRequest(elements.get(index + 1), index + 1, question);
                } else {
                    // The fragment is written back here so that src values rewritten by earlier
                    // downloads in it are kept, even though its last img was skipped.
                    question.setRaw_content_data(currentDocument.getElementsByTag("body").html());
                    processAnswerChoices(question);
                }
            }
        }
    }

    /**
     * Fetches one image for the question HTML. On success it saves the bitmap, points the element
     * at the local copy, and continues with the next img or finishes the fragment.
     */
    private void imageRequest(final String IMAGE_URL, final Element element, final int index, final OfflineQuizBean.Question question) {
        ImageRequest request = new ImageRequest(IMAGE_URL,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        if (bitmap != null) {
                            Uri uri = fileService.saveImage(IMAGE_URL, bitmap, context);
                            element.attr("src", "file://" + uri);
                            // elements still holds this fragment's img list, because no other
                            // fragment is parsed until this chain moves on.
                            if (index < elements.size() - 1) {
                                processQuestionImageRequest(elements.get(index + 1), index + 1, question);
                            } else {
                                question.setRaw_content_data(currentDocument.getElementsByTag("body").html());
                                processAnswerChoices(question);
                            }
                        }
                    }
                }, maxWidth, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.ARGB_8888,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On any download error the user sees an alert and the listener receives a
                        // response marked not completed. This instance then processes no further
                        // image, choice, explanation or question.
                        error.printStackTrace();
                        Constants.showAlertWithOutTitle("An Error occurred while downloading images", context);
                        RResponse response = new RResponse("Image download failed", new Exception("An Error occurred while downloading images"));
                        response.setCompleted(false);
                        downloadListener.onComplete(response);
                    }
                });

        // Access the RequestQueue through your singleton class.
        SingletonRequestQueue.getInstance(context).getRequestQueue().add(request);
    }




    //=================Answer Choice Image================
    private void processAnswerChoices(final OfflineQuizBean.Question question) {
        // A null answer-choice list goes straight to the explanations; a non-null list is walked
        // from index 0.
        if(question.getAnswerChoices() != null) {
            processAnswerChoiceImage(question, question.getAnswerChoices().get(0), 0);
        } else {
            processExplanation(question);
        }
    }

    /**
     * Walks the answer choices one at a time. choiceIndex is the position in
     * question.getAnswerChoices(), and a null entry is skipped without being parsed.
     */
    public void processAnswerChoiceImage(final OfflineQuizBean.Question question, final AnswerChoice answerChoice, int choiceIndex) {
        if(answerChoice != null) {
            currentDocument = Jsoup.parse(answerChoice.getRaw_content_data());
            if(currentDocument != null) {
                elements = currentDocument.getElementsByTag("img");
                if (!elements.isEmpty()) {
                    callAnswerChoiceImageRequest(elements.get(0), 0, question, answerChoice, choiceIndex);
                } else {
                    // A choice without images is still rewritten with its body HTML after parsing.
                    // The question text, by contrast, is only rewritten when it had images.
                    answerChoice.setRaw_content_data(currentDocument.getElementsByTag("body").html());
                    if (choiceIndex < question.getAnswerChoices().size() - 1) {
                        processAnswerChoiceImage(question, question.getAnswerChoices().get(choiceIndex + 1), choiceIndex + 1);
                    } else {
                        //Explanation Process
                        processExplanation(question);
                    }
                }
            }
        } else {
            if (choiceIndex < question.getAnswerChoices().size() - 1) {
                processAnswerChoiceImage(question, question.getAnswerChoices().get(choiceIndex + 1), choiceIndex + 1);
            } else {
                //Explanation Process
                processExplanation(question);
            }
        }
    }

    /**
     * Answer-choice img sources are requested as they are, without the wistia check that the
     * question HTML gets.
     */
    private void callAnswerChoiceImageRequest(Element element, int index, final OfflineQuizBean.Question question, final AnswerChoice answerChoice, final int choiceIndex) {
        String url = element.attr("src");
        imageAnswerChoiceRequest(url, element, index, question, answerChoice, choiceIndex);
    }

    /**
     * Handles success and errors the same way as imageRequest. After a choice's last img it writes
     * that choice back, then moves to the next choice or to the explanations.
     */
    private void imageAnswerChoiceRequest(final String IMAGE_URL, final Element element, final int elementIndex, final OfflineQuizBean.Question question, final AnswerChoice answerChoice, final int choiceIndex) {
        ImageRequest request = new ImageRequest(IMAGE_URL,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        if (bitmap != null) {
                            Uri uri = fileService.saveImage(IMAGE_URL, bitmap, context);
                            element.attr("src", "file://" + uri);
                            if (elementIndex < elements.size() - 1) {
                                callAnswerChoiceImageRequest(elements.get(elementIndex + 1), elementIndex + 1, question, answerChoice, choiceIndex);
                            } else {
                                answerChoice.setRaw_content_data(currentDocument.getElementsByTag("body").html());
                                if (choiceIndex < question.getAnswerChoices().size() - 1) {
                                    processAnswerChoiceImage(question, question.getAnswerChoices().get(choiceIndex + 1), choiceIndex + 1);
                                } else {
                                    //Explanation Process
                                    processExplanation(question);
                                }
                            }
                        }
                    }
                }, maxWidth, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.ARGB_8888,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        Constants.showAlertWithOutTitle("An Error occurred while downloading images", context);
                        RResponse response = new RResponse("Image download failed", new Exception("An Error occurred while downloading images"));
                        response.setCompleted(false);
                        downloadListener.onComplete(response);
                    }
                });

        // Access the RequestQueue through your singleton class.
        SingletonRequestQueue.getInstance(context).getRequestQueue().add(request);
    }


    //================Explanation Image=======================
    private void processExplanation(final OfflineQuizBean.Question question) {
        // Explanations are walked from index 0 onward, one entry per step, once all answer choices
        // are done.
        processExplanationImage(question, question.getExplanations().get(0), 0);
    }

    /**
     * An explanation without images is not rewritten. The walk goes to the next explanation or,
     * after the last one, to onProcessComplete.
     */
    public void processExplanationImage(OfflineQuizBean.Question question, Explanation explanation, int expIndex) {
        currentDocument = Jsoup.parse(explanation.getRaw_content_data());
        elements = currentDocument.getElementsByTag("img");
        if (!elements.isEmpty()) {
            callIExplanationImageRequest(elements.get(0), 0, question, explanation, expIndex);
        } else if (expIndex < question.getExplanations().size() - 1) {
            processExplanationImage(question, question.getExplanations().get(expIndex + 1), expIndex + 1);
        } else {
            //Process Next Question
            onProcessComplete(question);
        }
    }

    private void callIExplanationImageRequest(Element element, int index, final OfflineQuizBean.Question question, final Explanation explanation, final int expIndex) {
        String url = element.attr("src");
        imageExplanationRequest(url, element, index, question, explanation, expIndex);
    }

    /**
     * Mirrors imageAnswerChoiceRequest for explanations. After an explanation's last img it writes
     * that explanation back, then continues with the next one or completes the question.
     */
    private void imageExplanationRequest(final String IMAGE_URL, final Element element, final int index, final OfflineQuizBean.Question question, final Explanation explanation, final int expIndex) {
        ImageRequest request = new ImageRequest(IMAGE_URL,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        if (bitmap != null) {
                            Uri uri = fileService.saveImage(IMAGE_URL, bitmap, context);
                            element.attr("src", "file://" + uri);
                            if (index < elements.size() - 1) {
                                callIExplanationImageRequest(elements.get(index + 1), index + 1, question, explanation, expIndex);
                            } else {
                                explanation.setRaw_content_data(currentDocument.getElementsByTag("body").html());
                                if (expIndex < question.getExplanations().size() - 1) {
                                    processExplanationImage(question, question.getExplanations().get(expIndex + 1), expIndex + 1);
                                } else {
                                    //Process Next Question
                                    onProcessComplete(question);
                                }
                            }
                        }
                    }
                }, maxWidth, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.ARGB_8888,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        Constants.showAlertWithOutTitle("An Error occurred while downloading images", context);
                        RResponse response = new RResponse("Image download failed", new Exception("An Error occurred while downloading images"));
                        response.setCompleted(false);
                        downloadListener.onComplete(response);
                    }
                });

        // Access the RequestQueue through your singleton class.
        SingletonRequestQueue.getInstance(context).getRequestQueue().add(request);
    }


    /**
     * Called once per question, after its last explanation. For example, with 3 questions, indexes
     * 0 and 1 each advance to the next question; at index 2 the test 2 < 2 fails, so the completed
     * response is sent.
     */
    private void onProcessComplete(OfflineQuizBean.Question question) {
        if (questionIndex < totalQuestions - 1) {
            questionIndex += 1;
            processQuestion(questions.get(questionIndex));
        } else {
            // Unlike the error path, the completion response carries no exception and is marked
            // completed. The String returned by onComplete is not used here.
            RResponse response = new RResponse("Image download complete", null);
            response.setCompleted(true);
            downloadListener.onComplete(response);
        }
    }
}
