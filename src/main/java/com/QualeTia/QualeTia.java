/*
 * An App Inventor extension that drives a single Android Equalizer attached to the global output
 * mix. Blocks must call CreateEQ first: it creates and enables the equalizer and saves the band
 * level limits into min_level and max_level, which SetBandLevel uses to turn a 0-100 value into a
 * device level. Every other block reads the shared eq field and, while it is still null, answers
 * -2, an empty string or does nothing. The equalizer is released in onDestroy, which the form
 * calls after the constructor registers the component.
 */
package com.QualeTia;

import android.content.Context;
import android.media.audiofx.Equalizer;
import android.util.Log;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.OnDestroyListener;

import java.util.Arrays;

@DesignerComponent(category = ComponentCategory.EXTENSION,
        description = "5 Band graphic EQ, Please compile Apk before use (Wont work in companion mode)",
        version = QualeTia.VERSION,
        iconName = "https://static.example/media/appyico.png",
        nonVisible = true)

@SimpleObject(external = true)

@UsesPermissions(permissionNames = {"android.permission.MODIFY_AUDIO_SETTINGS"})

public class QualeTia extends AndroidNonvisibleComponent implements Component, OnDestroyListener {

    @SuppressWarnings({"CanBeFinal", "UnusedDeclaration"})
    public static final int VERSION = 1;

    private static final String LOG_TAG = "";
    // Stays null until CreateEQ; every block guards on it.
    private Equalizer             eq    = null;
    // Placeholders only: CreateEQ replaces them with the device limits before eq is set, so
    // SetBandLevel never scales with these defaults.
    private int min_level=0;
    private int max_level=100;



    private ComponentContainer container;
    private Context context;

    public QualeTia(ComponentContainer container) {
        super(container.$form());
        this.container = container;
        context = container.$context();
        // Without this the form would not call onDestroy, and the equalizer would not be released.
        form.registerForOnDestroy(this);
	Log.d(LOG_TAG, "QualeTia");
    }


    @SimpleFunction(description = "")
    public void CreateEQ() {
              // Session 0 attaches the equalizer to the global output mix, at priority 0. Each
              // call releases and replaces the previous instance.
              if (eq != null)
                      eq.release();
              eq = new Equalizer(0, 0);
              eq.setEnabled(true);
              // The array holds the minimum and maximum band level in millibels, saved for
              // SetBandLevel's scaling.
              short r[] = eq.getBandLevelRange();
              this.min_level = r[0];
              this.max_level = r[1];
}

    @Override
    public void onDestroy() {
	if(eq != null)
		eq.release();
    }

    @SimpleFunction(description = "")
    public int NumberOfBands() {
	// -2 marks the state before CreateEQ; a real band count is never negative.
	if(eq != null)
		{
		return eq.getNumberOfBands();
		}
		return -2;
}

    // Ignored before CreateEQ; calling CreateEQ again turns the equalizer back on.
    @SimpleProperty()
	public void setEnabled(boolean enabled) {
	   if(eq!=null)
		eq.setEnabled(enabled);
    }

    @SimpleFunction(description = "Returns presets")
    public int NumberOfPresets(){
	if(eq != null)
		{
		return eq.getNumberOfPresets();
		}
		return -2;
	}

    @SimpleFunction(description = "Returns preset EQ name")
    public String GetPresetName(int number){
	if(eq !=null)
		{
		// The block's int is cast to short for the Equalizer call, so numbers beyond the short
		// range wrap.
		short v = (short)number;
		return eq.getPresetName(v);
		}
	return "";
}

    @SimpleFunction(description = "Band1 range 0-100")
    public String GetBandFreqRange(int Band) {
	// Arrays.toString turns the two-element milliHertz range into text such as "[a, b]".
	if(eq !=null)
		{
		short v = (short)Band;
		int[]r = eq.getBandFreqRange(v);
		return  Arrays.toString(r);
		}
	return "";
}

    @SimpleFunction(description = "Band2 range 0-100")
    public String GetBandLevelRange() {
	if(eq !=null)
		{
		short[] r = eq.getBandLevelRange();
		return  Arrays.toString(r);
		}
		return "";		
}

    @SimpleFunction(description = "Band3 range 0-100")
    public int GetBandLevel(int band) {
	if(eq !=null)
		{
		return eq.getBandLevel((short)band);
		}
		return -2;
}

    @SimpleFunction(description = "Band4 range 0-100")
    public int GetCenterFreq(int band) {
	if(eq !=null)
		{
		return eq.getCenterFreq((short)band);
		}
		return -2;
}

    @SimpleFunction(description = "Band5 range 0-100")
    public void SetBandLevel(int band, int level) {
		if(eq!=null){
			// Map the 0-100 input onto the equalizer's band level range
			int factor = this.max_level - this.min_level;
			// Multiplying before dividing keeps integer precision. For limits -1500 and 1500,
			// factor is 3000; level 100 gives 1500, level 0 gives -1500, and level 10 gives -1500
			// + 300 = -1200. Input outside 0-100 is passed through unclamped.
			int new_level =  this.min_level + factor * level / 100;
			eq.setBandLevel((short)band, (short)new_level);
		}	   
		
}

    @SimpleFunction(description = "Sets EQ Preset value 0-9 to set a preset EQ")
    public void UsePreset(int preset) {
	    // The chosen preset replaces any band levels set earlier with SetBandLevel.
	    if(eq!=null)
		{
		short v = (short)preset;
		eq.usePreset(v);		
		}
}
    @SimpleFunction(description = "Returns current EQ preset")
    public int GetCurrentPreset() {
	    if(eq !=null)
		{
		return eq.getCurrentPreset();
		}
		return -2;
}
    @SimpleFunction(description = "Sets frequency of EQ Bands")
    public int getBand(int frequency){
	if(eq!=null)
		{
		// Expects a frequency in milliHertz and returns the index of the band covering it.
		return eq.getBand(frequency);
		}
	return -2;
}

}
