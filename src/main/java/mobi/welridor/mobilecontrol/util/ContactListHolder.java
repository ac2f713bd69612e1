/*
 * Holds one contact row and turns a tap on it into a call or SMS gesture request. On a tap, the
 * listener reads the contact from ContactListActivity's filtered list and loads its photo or a
 * default icon. It compresses that image to PNG bytes and opens SetGestureActivity. The shared
 * AppConstant.IsCallSMS flag, compared without case, picks the branch: "call" sends mode 2, "sms"
 * sends mode 3, and any other value opens nothing. ContactListActivity.contact_list_activity must
 * be set before holders are built, since it supplies the context, resources and content resolver.
 */
package mobi.welridor.mobilecontrol.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;

import mobi.welridor.mobilecontrol.ContactListActivity;
import mobi.welridor.mobilecontrol.R;
import mobi.welridor.mobilecontrol.SetGestureActivity;

public class ContactListHolder extends RecyclerView.ViewHolder {

    public TextView txtContactName;
    public TextView txtContactNum;
    public CircleImageView imgContactPhoto;
    Animation push_animation;

    public ContactListHolder(View contactView) {
        super(contactView);

        try {

            // One animation per holder, replayed on every tap.
            push_animation = AnimationUtils.loadAnimation(ContactListActivity.contact_list_activity,
                    R.anim.button_push);

            //// Clickable Layout

            contactView.setClickable(false);
            // The setOnClickListener call below turns clicking back on, so the row still receives
            // taps.
            contactView.setFocusable(false);

            //// Define Views

            txtContactName = contactView.findViewById(R.id.txt_contactname);
            txtContactNum = contactView.findViewById(R.id.txt_contactnum);
            imgContactPhoto = contactView.findViewById(R.id.img_contactphoto);

            //// Set OnClick Listener

            contactView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    v.startAnimation(push_animation);

                    // Index into the filtered list, so the adapter must display that same list. A
                    // tap during a layout change (NO_POSITION) is ignored.
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }

                    Contact contact = ContactListActivity.filteredContactlList.get(adapterPosition);

                    // A null photo string throws at the equals check and falls into the catch
                    // below, so no screen opens.
                    String ContactPhoto = contact.getContactPhoto();

                    Bitmap bitmap;

                    try {

                        // An empty string means the contact has no photo, so the bundled
                        // ic_contact drawable is used instead.
                        if (ContactPhoto.equals("")) {
                            bitmap = BitmapFactory
                                    .decodeResource(ContactListActivity.contact_list_activity.getResources(),
                                            R.drawable.ic_contact);
                        } else {
                            // getBitmap reads the full image through the content resolver and can
                            // throw on a missing or unreadable URI; the catch below takes that
                            // exception.
                            bitmap = MediaStore.Images.Media
                                    .getBitmap(ContactListActivity.contact_list_activity.getContentResolver(),
                                            Uri.parse(ContactPhoto));
                        }

                        ByteArrayOutputStream stream = new ByteArrayOutputStream();

                        // The quality argument is ignored for lossless PNG.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

                        byte[] byteArray = stream.toByteArray();

                        // The case-insensitive check also accepts "Call" or "CALL". Because the
                        // flag is static, whichever screen set it last decides the action.
                        if (AppConstant.IsCallSMS.equalsIgnoreCase("call")) {

                            Intent intent = new Intent(ContactListActivity.contact_list_activity,
                                    SetGestureActivity.class);
                            // For a contact named Sam the gesture name becomes "Call to Sam", and
                            // the number is the gesture value.
                            intent.putExtra(AppConstant.GESTURE_NAME, "Call to " + contact.getContactName());
                            intent.putExtra(AppConstant.GESTURE_VALUE, contact.getContactNum());
                            intent.putExtra(AppConstant.GESTURE_MODE, 2);
                            intent.putExtra(AppConstant.BITMAP, byteArray);
                            ContactListActivity.contact_list_activity.startActivity(intent);
                            ContactListActivity.contact_list_activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);


                        } else if (AppConstant.IsCallSMS.equalsIgnoreCase("sms")) {

                            Intent intent = new Intent(ContactListActivity.contact_list_activity,
                                    SetGestureActivity.class);
                            // Same extras as the call branch, except for the "SMS to " prefix and
                            // mode 3.
                            intent.putExtra(AppConstant.GESTURE_NAME, "SMS to " + contact.getContactName());
                            intent.putExtra(AppConstant.GESTURE_VALUE, contact.getContactNum());
                            intent.putExtra(AppConstant.GESTURE_MODE, 3);
                            intent.putExtra(AppConstant.BITMAP, byteArray);
                            ContactListActivity.contact_list_activity.startActivity(intent);
                            ContactListActivity.contact_list_activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                        }
                    } catch (Exception e) {
                        e.toString();
                    }
                }
            });
        } catch (Exception e) {
            e.toString();
        }
    }
}
