package app.martial.ui;

/**
 * Made by MainActivity's first-launch load; the rows are inserted through MartialDbHelper.
 */
public class DatabaseCreator {
}
