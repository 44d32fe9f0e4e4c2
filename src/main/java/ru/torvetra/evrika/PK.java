package ru.torvetra.evrika;

/**
 * Holds a table of recommended applications, each row giving a title,
 * a description and a store link.
 */
public class PK {
    /**
     * Table of recommended apps strings.
     * Each line: {Name, summary, play market link}
     */
    final static String[][] RekName = {
    		/**
    		 * The name of table and link to marketplace search result
    		 */
    	{"Другие приложения", // Other apps
    	"От создателей \"Эврика!\"", // From the creators of "Eureka!"
    	"market://search?q=pub:Example+Studio"},
    	{"Полная Эврика!", // Full Eureka!
    	"больше задач, ответы, без рекламы",
    	"market://details?id=ru.torvetra.evrikapro"},
    	{"Полная Эврика!", // Full Eureka!
    	"больше задач, без рекламы",
    	"market://details?id=ru.torvetra.evrikapro"},
    	{"Считаешь себя грамотным?", // Think you are literate?
    	"Проверь себя с орфографической викториной \"Грамотей!\"", // Check yourself with spelling quiz "Literate!"
    	"market://details?id=ru.torvetra.gramoteifree"},
    	{"Модель ДлЯ Сборки", // Assembly Model
    	"Фантастические аудиокниги в музыкальном сопровождении", // Fantastic audio books, with music
    	"market://details?id=ru.torvetra.mds"},
    	{"Раскуси меня!", // Figure me out!
    	"Уникальная головоломка, где решение связано с возможностями вашего смартфона.", // Unique puzzle, where the solution is connected to the features of your smartphone.
    	"market://details?id=ru.torvetra.puzzle"},
    	{"Литератор!", // Writer!
    	"Проверь свои знания по литературе", // Test your knowledge of literature
    	"market://details?id=ru.torvetra.literature"},
    	{"Панорамания", // Panoramania
    	"Ищи предметы и путешествуй по всему миру в реальных панорамах.", // Search items and travel around the world in real panoramas.
    	"market://details?id=ru.torvetra.pano"}};

}
