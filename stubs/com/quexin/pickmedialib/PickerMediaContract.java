// Stand-in for the media-picker library, which no registry here serves: hands the pick on to
// Android's own picker and turns its answer into a Result.
package com.quexin.pickmedialib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;

public class PickerMediaContract extends ActivityResultContract<o, PickerMediaContract.Result> {

    private o request = new o();

    @Override
    public Intent createIntent(Context context, o input) {
        request = input;
        return new Intent(Intent.ACTION_GET_CONTENT).setType(input.type).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, input.max > 1);
    }

    @Override
    public Result parseResult(int resultCode, Intent intent) {
        Result result = new Result();
        if (resultCode == Activity.RESULT_OK && intent != null) {
            ClipData clip = intent.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount() && i < request.max; i++) {
                    result.items.add(new Item(clip.getItemAt(i).getUri().toString()));
                }
            } else if (intent.getData() != null) {
                result.items.add(new Item(intent.getData().toString()));
            }
        }
        return result;
    }

    /** d(): anything picked, b(): the request's code, c(): the items, each with l() its Uri. */
    public class Result {
        private final int requestCode = request.requestCode;
        private final ArrayList<Item> items = new ArrayList<>();

        public boolean d() {
            return !items.isEmpty();
        }

        public int b() {
            return requestCode;
        }

        public ArrayList<Item> c() {
            return items;
        }
    }

    public static class Item {
        private final String uri;

        Item(String uri) {
            this.uri = uri;
        }

        public String l() {
            return uri;
        }
    }
}
