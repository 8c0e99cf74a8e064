/*
 * Keeps the user's selected TV programs as a JSON array of program objects. The array is loaded
 * from user shared preferences the first time getInstance runs and written back after each change.
 * processSelectedTvProgram adds or removes a program, matching entries by their "id" string while
 * ignoring case. It then saves the array and sends the selected ids to Netmera as a user
 * attribute. cleanOldTvPrograms drops entries whose "raw_date" is older than the keep period and
 * saves without updating Netmera.
 */
package net.caldalor.maksapp.helpers;

import androidx.annotation.NonNull;

import com.netmera.Netmera;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import net.caldalor.maksapp.adapter.recycler.TodayOnTvRecyclerAdapter;
import net.caldalor.maksapp.fcm.netmera.MyNetmeraUser;
import net.caldalor.mframework.helper.mjson.DataExtractor;
import net.caldalor.mframework.manager.file.SharedUserPrefManager;
import net.minidev.json.JSONArray;
import net.minidev.json.JSONValue;

public class TodayOnTvHelper {

    private static TodayOnTvHelper INSTANCE;
    /**
     * The cutoff keeps the current time of day: cleaning at 10:00 removes programs dated before
     * 10:00 two days earlier.
     */
    private static final int MAX_DAYS_TO_KEEP_TV_PROGRAMS = 2;
    private JSONArray selectedTvPrograms;
    private static final String SELECTED_TODAY_ON_TV_PROGRAMS_KEY = "SELECTED_TODAY_ON_TV_PROGRAMS";


    //constructor
    /**
     * Private Constructor for Singleton
     */
    private TodayOnTvHelper(){

    }


    //private methods
    private void addTvProgramToSelectedTvPrograms(@NonNull Object program) {

        // An existing entry whose id matches while ignoring case counts as present, so selecting
        // "ABC" after "abc" adds nothing.
        if (!isTvProgramSelected(program)){
            this.selectedTvPrograms.add(program);
        }

    }

    public static TodayOnTvHelper getInstance() {

        if (INSTANCE == null){
            INSTANCE = new TodayOnTvHelper();
            INSTANCE.readUserSelectedTvPrograms();
        }

        return INSTANCE;
    }

    private void readUserSelectedTvPrograms() {

        // When nothing has been saved yet, the default "[]" parses to an empty array, so later
        // loops and adds work on a fresh install.
        this.selectedTvPrograms = (JSONArray) JSONValue.parse(SharedUserPrefManager.getInstance().readStringValue(SELECTED_TODAY_ON_TV_PROGRAMS_KEY, "[]"));

    }

    private void removeTvProgramToSelectedTvPrograms(@NonNull Object program) {

        if (this.selectedTvPrograms != null){
            // The equal object is removed, and so is any entry with its "id", ignoring case, as
            // the check used when adding compares, so a fresh copy of the entry removes it.
            this.selectedTvPrograms.remove(program);
            String programId = DataExtractor.getString("id", program);
            Iterator<Object> iterator = this.selectedTvPrograms.iterator();
            while (programId != null && iterator.hasNext()){
                if (programId.equalsIgnoreCase(DataExtractor.getString("id", iterator.next()))){
                    iterator.remove();
                }
            }
        }

    }

    private void saveUserSelectedTvPrograms(boolean shouldUpdateNetmera) {

        // The whole array is rewritten each time, not just the entry that changed.
        SharedUserPrefManager.getInstance().writeStringValue(SELECTED_TODAY_ON_TV_PROGRAMS_KEY, this.selectedTvPrograms.toJSONString(), 0);

        if (shouldUpdateNetmera){
            this.updateSelectedProgramsOnNetmera();
        }

    }

    private void updateSelectedProgramsOnNetmera() {

        if (selectedTvPrograms != null){
            // Netmera gets the complete current selection on each call, so a removed program shows
            // up only as a missing id. Entries without an id are left out.
            List<String> selectedProgramIds = new ArrayList<>();
            for (Object item : selectedTvPrograms){
                String programId = DataExtractor.getString("id", item);
                if (programId != null){
                    selectedProgramIds.add(programId);
                }
            }

            MyNetmeraUser user = new MyNetmeraUser();
            user.setSelectedTVPrograms(selectedProgramIds);
            Netmera.updateUser(user);
        }
    }

    //public methods

    /**
     * Delete old entries in sharedPreferences storage
     */
    public void cleanOldTvPrograms(){

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -MAX_DAYS_TO_KEEP_TV_PROGRAMS);
        Date twoDaysBeforeToday = calendar.getTime();
        // Matching entries are gathered first and removed after the loop, because removing from
        // the array while the for-each walks it would throw ConcurrentModificationException.
        JSONArray itemsToDelete = new JSONArray();

        for (Object item : this.selectedTvPrograms){
            String rawDate = DataExtractor.getString("raw_date", item);
            try {
                Date dateOfProgram = TodayOnTvRecyclerAdapter.readFormat.parse(rawDate);

                if (dateOfProgram.before(twoDaysBeforeToday)){
                    itemsToDelete.add(item);
                }
            } catch (ParseException e) {
                // An entry whose date cannot be parsed is only logged and stays in the array.
                e.printStackTrace();
            }
        }

        for (Object item : itemsToDelete){
            this.selectedTvPrograms.remove(item);
        }

        // The array is saved even when nothing was removed. Passing false keeps cleanup from
        // sending an update to Netmera.
        this.saveUserSelectedTvPrograms(false);
    }

    /**
     * Get the instance for selected tv programs
     *
     * @return JSONArray
     */
    public JSONArray getSelectedTvPrograms() {
        // Callers get the stored array itself, so their changes show up here at once but reach
        // storage only at the next save.
        return selectedTvPrograms;
    }

    /**
     * shows if TV program is checked or not
     *
     * @param program a model object including TV programs
     * @return boolean
     */
    public boolean isTvProgramSelected(@NonNull Object program){

        if (this.selectedTvPrograms != null){
            String programId = DataExtractor.getString("id", program);
            if (programId != null){
                for (Object item : this.selectedTvPrograms){
                    if (programId.equalsIgnoreCase(DataExtractor.getString("id", item))){
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Add the TV program if it is checked or remove it from sharedPreferences storages
     *
     * @param program a model object including TV program
     * @param isSelected whether the program is selected
     */
    public void processSelectedTvProgram(@NonNull Object program, Boolean isSelected){

        if (isSelected){
            this.addTvProgramToSelectedTvPrograms(program);
        } else {
            this.removeTvProgramToSelectedTvPrograms(program);
        }

        this.saveUserSelectedTvPrograms(true);

    }
}
