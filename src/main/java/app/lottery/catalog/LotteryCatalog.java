/*
 * Builds the in-memory catalogue of lottery definitions that the rest of the app reads. Each call
 * creates a fresh list, adds one DataSet per game with hard-coded arguments and an Android
 * raw-resource id, sorts the list with the nested comparator on the DataSet sortKey field, and
 * returns it. No state is kept between calls, so calling it again costs a full rebuild and yields
 * new objects. The comparator is public and can also order lists built elsewhere.
 */
package app.lottery.catalog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.lottery.model.DataSet;
import rov.main.R;

/**
 * Holds no fields or instance state; everything is reached through the static factory method and
 * the static nested comparator, so the class is never instantiated by the code shown here.
 */
public class LotteryCatalog {

	/**
	 * Returns a newly allocated, sorted list on every call. Callers may add, remove or reorder its
	 * items without affecting any other caller, because nothing is cached. Every entry is built
	 * with constants only, so the method cannot fail on input. A failure would come only from a
	 * DataSet constructor or from the sort.
	 */
	public static ArrayList<DataSet> loadLotteries(){
		
		// The list starts with default capacity and grows as entries are appended. The order of
		// the add calls below does not decide the order the caller sees, because the sort before
		// the return reorders everything.
		ArrayList<DataSet> arrDataSet = new ArrayList<DataSet>();

		// Each entry repeats its three integers as the suffix of the lower-case key string, and
		// that key string is also the name of the R.raw field passed next. Here 6, 55, 0 becomes
		// the suffix "_6_55_0". Keep the integers, key and resource name in step when editing an
		// entry. Across the list the first integer runs from 5 to 9, the second from 25 to 90, and
		// the third from 0 to 2.
		arrDataSet.add(new DataSet("Malaysia Power Toto", "Malaysia", 6, 55, 0, 
			"malaysia_power_toto_6_55_0", R.raw.malaysia_power_toto_6_55_0, null, "MALAYSIA_POWER_TOTO"));
			
		// R.raw fields are ids generated by the Android build from files in the raw resource
		// folder. An entry whose resource file is removed or renamed stops this class from
		// compiling, rather than failing at run time.
		arrDataSet.add(new DataSet("Malaysia Supreme Toto", "Malaysia", 6, 58, 0, 
			"malaysia_supreme_toto_6_58_0", R.raw.malaysia_supreme_toto_6_58_0, null, "MALAYSIA_SUPREME_TOTO"));
			
		// The first three entries end with an upper-case, underscore-joined token. From the next
		// entry on, every last token begins with the "lnum" prefix instead.
		arrDataSet.add(new DataSet("UK Lotto Hot Picks", "UK", 6, 59, 0, 
			"uk_lotto_hot_picks_6_59_0", R.raw.uk_lotto_hot_picks_6_59_0, null, "UK_HOT_PICKS"));

		// Entries from here to the Italy game use the form "lnum" plus a hyphenated slug ending in
		// "-results-" and a year. A null is passed in the slot before it, as it is for every entry
		// outside the "USA" group.
		arrDataSet.add(new DataSet("Euro Millions", "Europe", 7, 50, 2, 
			"europe_euro_millions_7_50_2", R.raw.europe_euro_millions_7_50_2, null, "lnumeuromillions-results-2020"));

		arrDataSet.add(new DataSet("Eurojackpot", "Europe", 7, 50, 2, 
			"europe_eurojackpot_7_50_2", R.raw.europe_eurojackpot_7_50_2, null, "lnumeurojackpot-results-2020"));

		arrDataSet.add(new DataSet("South Africa Powerball", "South Africa", 6, 50, 1, 
			"south_africa_powerball_6_50_1", R.raw.south_africa_powerball_6_50_1, null, "lnumsouth-africa-powerball-results-2020"));

		arrDataSet.add(new DataSet("South Africa Lotto", "South Africa", 7, 52, 1,
			"south_africa_lotto_7_52_1", R.raw.south_africa_lotto_7_52_1, null, "lnumsouth-africa-lotto-results-2020"));
			
		arrDataSet.add(new DataSet("Australia Powerball Lotto", "Australia", 7, 40, 1, 
			"australia_powerball_lotto_7_40_1", R.raw.australia_powerball_lotto_7_40_1, null, "lnumaustralia-powerball-results-2020"));

		// The third integer is 2 here, as in the Euro games and the other Australian entries. Only
		// these and the Japan Loto 7 entry use 2; the others use 0 or 1.
		arrDataSet.add(new DataSet("Australia Oz Lotto", "Australia", 9, 45, 2, 
			"australia_oz_lotto_9_45_2", R.raw.australia_oz_lotto_9_45_2, null, "lnumoz-lotto-results-2020"));

		arrDataSet.add(new DataSet("Australia Monday Lotto", "Australia", 8, 45, 2, 
			"australia_monday_lotto_8_45_2", R.raw.australia_monday_lotto_8_45_2, null, "lnumaustralia-monday-lotto-results-2020"));

		arrDataSet.add(new DataSet("Australia Wednesday Lotto", "Australia", 8, 45, 2, 
			"australia_wednesday_lotto_8_45_2", R.raw.australia_wednesday_lotto_8_45_2, null, "lnumaustralia-wednesday-lotto-results-2020"));
			
		arrDataSet.add(new DataSet("Australia Saturday Lotto", "Australia", 8, 45, 2, 
			"australia_saturday_lotto_8_45_2", R.raw.australia_saturday_lotto_8_45_2, null, "lnumaustralia-saturday-lotto-results-2020"));

		arrDataSet.add(new DataSet("UK 49s Lunchtime", "UK", 7, 49, 1, 
			"uk_49s_lunchtime_7_49_1", R.raw.uk_49s_lunchtime_7_49_1, null, "lnumuk-49s-lunchtime-results-2020"));

		arrDataSet.add(new DataSet("UK 49s Teatime", "UK", 7, 49, 1, 
			"uk_49s_teatime_7_49_1", R.raw.uk_49s_teatime_7_49_1, null, "lnumuk-49s-teatime-results-2020"));

		arrDataSet.add(new DataSet("Brazil Mega-Sena", "Brazil", 6, 60, 0, 
			"brazil_mega_sena_6_60_0", R.raw.brazil_mega_sena_6_60_0, null, "lnummega-sena-results-2020"));

		arrDataSet.add(new DataSet("Canada Lotto 649", "Canada", 7, 49, 1, 
			"canada_lotto_649_7_49_1", R.raw.canada_lotto_649_7_49_1, null, "lnumcanada-6-49-results-2020"));

		arrDataSet.add(new DataSet("Canada Lotto Max", "Canada", 8, 50, 1, 
			"canada_lotto_max_8_50_1", R.raw.canada_lotto_max_8_50_1, null, "lnumlotto-max-results-2020"));

		arrDataSet.add(new DataSet("Thunderball", "UK", 6, 39, 1, 
			"uk_thunderball_6_39_1", R.raw.uk_thunderball_6_39_1, null, "lnumthunderball-results-2020"));

		arrDataSet.add(new DataSet("UK Health Lottery", "UK", 6, 50, 1, 
			"uk_health_lottery_6_50_1", R.raw.uk_health_lottery_6_50_1, null, "lnumhealth-lottery-results-2020"));
			
		arrDataSet.add(new DataSet("Germany Lotto 6aus49", "Germany", 6, 49, 0, 
			"germany_lotto_6_49_0", R.raw.germany_lotto_6_49_0, null, "lnumgerman-lotto-results-2020"));

		arrDataSet.add(new DataSet("Irish Lotto", "Ireland", 7, 47, 1, 
			"irish_lotto_7_47_1", R.raw.irish_lotto_7_47_1, null, "lnumirish-lotto-results-2020"));

		arrDataSet.add(new DataSet("Italy SuperEnalotto", "Italy", 7, 90, 1, 
			"italy_super_ena_lotto_7_90_1", R.raw.italy_super_ena_lotto_7_90_1, null, "lnumsuperenalotto-results-2020"));

		// From this entry to the Virginia entry, the region string is "USA" and the slot before
		// the last token holds a two-letter upper-case code instead of null. No entry with another
		// region fills that slot. The Florida Fantasy 5 entry further down shares the "FL" code,
		// so the code alone does not single out one game.
		arrDataSet.add(new DataSet("Florida Lotto", "USA", 6, 53, 0, 
			"usa_florida_lotto_6_53_0", R.raw.usa_florida_lotto_6_53_0, "FL", "lnumflorida-lotto-results-2020"));

		// Last tokens from here on switch to a slash-separated path after "lnum". For "USA"
		// entries this path contains the same two-letter code in lower case, here "mi" for "MI".
		// Keep the two consistent when adding a game.
		arrDataSet.add(new DataSet("Powerball", "USA", 6, 69, 1, 
			"usa_powerball_6_69_1", R.raw.usa_powerball_6_69_1, "MI", "lnum/numbers/mi/powerball/"));

		arrDataSet.add(new DataSet("Mega Millions", "USA", 6, 70, 1, 
			"usa_mega_millions_6_70_1", R.raw.usa_mega_millions_6_70_1, "MI", "lnum/numbers/mi/megamillions/"));

		arrDataSet.add(new DataSet("Michigan Classic Lotto 47", "USA", 6, 47, 0, 
			"usa_michigan_classic_lotto_47_6_47_0", R.raw.usa_michigan_classic_lotto_47_6_47_0, "MI", "lnum/numbers/mi/classiclotto47mi/"));

		arrDataSet.add(new DataSet("Michigan Fantasy 5", "USA", 5, 39, 0,
			"usa_michigan_fantasy_5_5_39_0", R.raw.usa_michigan_fantasy_5_5_39_0, "MI", "lnum/numbers/mi/fantasy5mi/"));

		arrDataSet.add(new DataSet("Arizona Fantasy 5", "USA", 5, 41, 0, 
			"usa_arizona_fantasy_5_5_41_0", R.raw.usa_arizona_fantasy_5_5_41_0, "AZ", "lnum/numbers/az/fantasy5az/"));
		
		arrDataSet.add(new DataSet("Arizona The Pick", "USA", 6, 44, 0, 
			"usa_arizona_the_pick_6_44_0", R.raw.usa_arizona_the_pick_6_44_0, "AZ", "lnum/numbers/az/thepickaz/"));
			
		// The display name ends in a space, and the key and resource name carry a double
		// underscore before the integer suffix. The key still matches the R.raw field exactly, so
		// that suffix rule holds. The Illinois midday entry below follows the same shape.
		arrDataSet.add(new DataSet("Arkansas Natural State Jackpot ", "USA", 5, 39, 0, 
			"usa_arkansas_natural_state_jackpot__5_39_0", R.raw.usa_arkansas_natural_state_jackpot__5_39_0, "AR", "lnum/numbers/ar/naturalstatejackpotar/"));

		arrDataSet.add(new DataSet("California Fantasy 5", "USA", 5, 39, 0, 
			"usa_california_fantasy_5_5_39_0", R.raw.usa_california_fantasy_5_5_39_0, "CA", "lnum/numbers/ca/fantasy5ca/"));

		arrDataSet.add(new DataSet("Colorado Cash 5", "USA", 5, 32, 0, 
			"usa_colorado_cash_5_5_32_0", R.raw.usa_colorado_cash_5_5_32_0, "CO", "lnum/numbers/co/cash5co/"));

		arrDataSet.add(new DataSet("Florida Fantasy 5", "USA", 5, 36, 0, 
			"usa_florida_fantasy_5_5_36_0", R.raw.usa_florida_fantasy_5_5_36_0, "FL", "lnum/numbers/fl/fantasy5fl/"));

		arrDataSet.add(new DataSet("Georgia Fantasy 5", "USA", 5, 42, 0, 
			"usa_georgia_fantasy_5_5_42_0", R.raw.usa_georgia_fantasy_5_5_42_0, "GA", "lnum/numbers/ga/fantasy5ga/"));

		arrDataSet.add(new DataSet("Indiana Cash 5", "USA", 5, 45, 0, 
			"usa_indiana_cash_5_5_45_0", R.raw.usa_indiana_cash_5_5_45_0, "IN", "lnum/numbers/in/cash5in/"));

		arrDataSet.add(new DataSet("Indiana Hoosier Lotto", "USA", 6, 46, 0, 
			"usa_indiana_hoosier_lotto_6_46_0", R.raw.usa_indiana_hoosier_lotto_6_46_0, "IN", "lnum/numbers/in/hoosierlottoin/"));

		arrDataSet.add(new DataSet("Louisiana Easy 5", "USA", 5, 37, 0, 
			"usa_louisiana_easy_5_5_37_0", R.raw.usa_louisiana_easy_5_5_37_0, "LA", "lnum/numbers/la/easy5la/"));

		arrDataSet.add(new DataSet("Louisiana Lotto", "USA", 6, 40, 0, 
			"usa_louisiana_lotto_6_40_0", R.raw.usa_louisiana_lotto_6_40_0, "LA", "lnum/numbers/la/lottola/"));

		arrDataSet.add(new DataSet("Maine Gimme 5", "USA", 5, 39, 0, 
			"usa_maine_gimme_5_5_39_0", R.raw.usa_maine_gimme_5_5_39_0, "ME", "lnum/numbers/me/gimme5/"));

		arrDataSet.add(new DataSet("Connecticut Classic Lotto", "USA", 6, 44, 0, 
			"usa_connecticut_classic_lotto_6_44_0", R.raw.usa_connecticut_classic_lotto_6_44_0, "CT", "lnum/numbers/ct/lottoct/"));

		arrDataSet.add(new DataSet("Maryland Multi Match", "USA", 6, 43, 0, 
			"usa_maryland_multi_match_6_43_0", R.raw.usa_maryland_multi_match_6_43_0, "MD", "lnum/numbers/md/multimatchmd/"));

		arrDataSet.add(new DataSet("Massachusetts Mass Cash", "USA", 5, 35, 0, 
			"usa_massachusetts_mass_cash_5_35_0", R.raw.usa_massachusetts_mass_cash_5_35_0, "MA", "lnum/numbers/ma/masscashma/"));

		// The path segment differs in form from the display name, with extra words in the slug.
		// The catalogue stores whatever token it is given, so each token is copied as the target
		// expects rather than built from the name.
		arrDataSet.add(new DataSet("Massachusetts Megabucks", "USA", 6, 49, 0, 
			"usa_massachusetts_megabucks_6_49_0", R.raw.usa_massachusetts_megabucks_6_49_0, "MA", "lnum/numbers/ma/megabucksdoublerma/"));

		arrDataSet.add(new DataSet("Minnesota Gopher 5", "USA", 5, 47, 0, 
			"usa_minnesota_gopher_5_5_47_0", R.raw.usa_minnesota_gopher_5_5_47_0, "MN", "lnum/numbers/mn/gopher5mn/"));

		arrDataSet.add(new DataSet("Minnesota Northstar Cash", "USA", 5, 31, 0, 
			"usa_minnesota_northstar_cash_5_31_0", R.raw.usa_minnesota_northstar_cash_5_31_0, "MN", "lnum/numbers/mn/northstarcashmn/"));

		arrDataSet.add(new DataSet("Missouri Lotto", "USA", 6, 44, 0, 
			"usa_missouri_lotto_6_44_0", R.raw.usa_missouri_lotto_6_44_0, "MO", "lnum/numbers/mo/lottomo/"));

		arrDataSet.add(new DataSet("Nebraska Pick 5", "USA", 5, 38, 0, 
			"usa_nebraska_pick_5_5_38_0", R.raw.usa_nebraska_pick_5_5_38_0, "NE", "lnum/numbers/ne/pick5ne/"));

		arrDataSet.add(new DataSet("New Hampshire Gimme 5", "USA", 5, 39, 0, 
			"usa_new_hampshire_gimme_5_5_39_0", R.raw.usa_new_hampshire_gimme_5_5_39_0, "NH", "lnum/numbers/nh/gimme5/"));

		arrDataSet.add(new DataSet("New Mexico Road Runner Cash", "USA", 5, 37, 0, 
			"usa_new_mexico_road_runner_cash_5_37_0", R.raw.usa_new_mexico_road_runner_cash_5_37_0, "NM", "lnum/numbers/nm/roadrunnercashnm/"));

		arrDataSet.add(new DataSet("New York Lotto", "USA", 7, 59, 1, 
			"usa_new_york_lotto_7_59_1", R.raw.usa_new_york_lotto_7_59_1, "NY", "lnum/numbers/ny/lottony/"));

		arrDataSet.add(new DataSet("New York Take 5", "USA", 5, 39, 0, 
			"usa_new_york_take_5_5_39_0", R.raw.usa_new_york_take_5_5_39_0, "NY", "lnum/numbers/ny/take5ny/"));

		arrDataSet.add(new DataSet("Ohio Rolling Cash 5", "USA", 5, 39, 0, 
			"usa_ohio_rolling_cash_5_5_39_0", R.raw.usa_ohio_rolling_cash_5_5_39_0, "OH", "lnum/numbers/oh/rollingcash5oh/"));

		arrDataSet.add(new DataSet("Oklahoma Cash 5", "USA", 5, 36, 0, 
			"usa_oklahoma_cash_5_5_36_0", R.raw.usa_oklahoma_cash_5_5_36_0, "OK", "lnum/numbers/ok/cash5ok/"));

		arrDataSet.add(new DataSet("Oregon Megabucks", "USA", 6, 48, 0, 
			"usa_oregon_megabucks_6_48_0", R.raw.usa_oregon_megabucks_6_48_0, "OR", "lnum/numbers/or/megabucksor/"));

		arrDataSet.add(new DataSet("Pennsylvania Cash 5", "USA", 5, 43, 0, 
			"usa_pennsylvania_cash_5_5_43_0", R.raw.usa_pennsylvania_cash_5_5_43_0, "PA", "lnum/numbers/pa/cash5pa/"));

		arrDataSet.add(new DataSet("South Dakota Dakota Cash", "USA", 5, 38, 0, 
			"usa_south_dakota_dakota_cash_5_38_0", R.raw.usa_south_dakota_dakota_cash_5_38_0, "SD", "lnum/numbers/sd/dakotacashsd/"));

		arrDataSet.add(new DataSet("Texas Cash 5", "USA", 5, 37, 0, 
			"usa_texas_cash_5_5_37_0", R.raw.usa_texas_cash_5_5_37_0, "TX", "lnum/numbers/tx/cash5tx/"));

		arrDataSet.add(new DataSet("Texas Lotto Texas", "USA", 6, 54, 0, 
			"usa_texas_lotto_texas_6_54_0", R.raw.usa_texas_lotto_texas_6_54_0, "TX", "lnum/numbers/tx/lottotx/"));

		arrDataSet.add(new DataSet("Vermont Gimme 5", "USA", 5, 39, 0, 
			"usa_vermont_gimme_5_5_39_0", R.raw.usa_vermont_gimme_5_5_39_0, "VT", "lnum/numbers/vt/gimme5/"));

		arrDataSet.add(new DataSet("Washington Hit 5", "USA", 5, 39, 0, 
			"usa_washington_hit_5_5_39_0", R.raw.usa_washington_hit_5_5_39_0, "WA", "lnum/numbers/wa/hit5wa/"));

		arrDataSet.add(new DataSet("Washington Lotto", "USA", 6, 49, 0, 
			"usa_washington_lotto_6_49_0", R.raw.usa_washington_lotto_6_49_0, "WA", "lnum/numbers/wa/lottowa/"));

		arrDataSet.add(new DataSet("Wisconsin Badger 5", "USA", 5, 31, 0, 
			"usa_wisconsin_badger_5_5_31_0", R.raw.usa_wisconsin_badger_5_5_31_0, "WI", "lnum/numbers/wi/badger5wi/"));

		arrDataSet.add(new DataSet("Wisconsin Megabucks", "USA", 6, 49, 0, 
			"usa_wisconsin_megabucks_6_49_0", R.raw.usa_wisconsin_megabucks_6_49_0, "WI", "lnum/numbers/wi/megabuckswi/"));

		// Entries after this point are not grouped by name or region. Some regions, such as
		// Wisconsin and Maryland, appear again further down. Grouping does not matter, because the
		// final sort decides the order the caller receives.
		arrDataSet.add(new DataSet("California SuperLotto Plus", "USA", 6, 47, 1, 
			"usa_california_superlotto_plus_6_47_1", R.raw.usa_california_superlotto_plus_6_47_1, "CA", "lnum/numbers/ca/superlottoplusca/"));

		arrDataSet.add(new DataSet("Wisconsin Super Cash", "USA", 6, 39, 0, 
			"usa_wisconsin_super_cash_6_39_0", R.raw.usa_wisconsin_super_cash_6_39_0, "WI", "lnum/numbers/wi/supercashwi/"));

		arrDataSet.add(new DataSet("West Virginia Cash 25", "USA", 6, 25, 0, 
			"usa_west_virginia_cash_25_6_25_0", R.raw.usa_west_virginia_cash_25_6_25_0, "WV", "lnum/numbers/wv/cash25wv/"));

		arrDataSet.add(new DataSet("Maryland Bonus Match 5", "USA", 6, 39, 1, 
			"usa_maryland_bonus_match_5_6_39_1", R.raw.usa_maryland_bonus_match_5_6_39_1, "MD", "lnum/numbers/md/bonusmatch5md/"));

		arrDataSet.add(new DataSet("Illinois Lotto", "USA", 7, 52, 1, 
			"usa_illinois_lotto_7_52_1", R.raw.usa_illinois_lotto_7_52_1, "IL", "lnum/numbers/il/lottoil/"));

		arrDataSet.add(new DataSet("Kansas Super Cash", "USA", 6, 32, 1, 
			"usa_kansas_super_cash_6_32_1", R.raw.usa_kansas_super_cash_6_32_1, "KS", "lnum/numbers/ks/supercashks/"));

		arrDataSet.add(new DataSet("Ohio Classic Lotto", "USA", 6, 49, 0, 
			"usa_ohio_classic_lotto_6_49_0", R.raw.usa_ohio_classic_lotto_6_49_0, "OH", "lnum/numbers/oh/classiclottooh/"));

		arrDataSet.add(new DataSet("Illinois Midday Lucky Day Lotto ", "USA", 5, 45, 0, 
			"usa_illinois_midday_lucky_day_lotto__5_45_0", R.raw.usa_illinois_midday_lucky_day_lotto__5_45_0, "IL", "lnum/numbers/il/luckydaylottomiddayil/"));

		arrDataSet.add(new DataSet("Missouri Show Me Cash", "USA", 5, 39, 0, 
			"usa_missouri_show_me_cash_5_39_0", R.raw.usa_missouri_show_me_cash_5_39_0, "MO", "lnum/numbers/mo/showmecashmo/"));

		arrDataSet.add(new DataSet("North Carolina Cash 5", "USA", 5, 43, 0, 
			"usa_north_carolina_cash_5_5_43_0", R.raw.usa_north_carolina_cash_5_5_43_0, "NC", "lnum/numbers/nc/cash5nc/"));

		arrDataSet.add(new DataSet("Virginia Cash 5 Night", "USA", 5, 34, 0, 
			"usa_virginia_cash_5_night_5_34_0", R.raw.usa_virginia_cash_5_night_5_34_0, "VA", "lnum/numbers/va/cash5nightva/"));			

		// From here the "Canada" entries use the slash-path token form like the "USA" games, but
		// pass null for the code slot, matching the rule that only "USA" entries fill it. The
		// earlier "Canada" entries use the slug form instead.
		arrDataSet.add(new DataSet("Canada BC 49", "Canada", 7, 49, 1, 
			"canada_bc_49_7_49_1", R.raw.canada_bc_49_7_49_1, null, "lnum/numbers/canada/bc49/"));
			
		arrDataSet.add(new DataSet("Canada Quebec 49", "Canada", 7, 49, 1, 
			"canada_quebec_49_7_49_1", R.raw.canada_quebec_49_7_49_1, null, "lnum/numbers/canada/quebec49/"));
			
		arrDataSet.add(new DataSet("Canada Western 649", "Canada", 7, 49, 1, 
			"canada_western_649_7_49_1", R.raw.canada_western_649_7_49_1, null, "lnum/numbers/canada/western49/"));

		arrDataSet.add(new DataSet("Ontario Ontario 49", "Canada", 7, 49, 1, 
			"canada_ontario_ontario_49_7_49_1", R.raw.canada_ontario_ontario_49_7_49_1, null, "lnum/numbers/canada/ontario49"));							

		// The display name and key here differ in wording from the path token that follows. Each
		// of the three strings is kept as written, since nothing in this method derives one from
		// another.
		arrDataSet.add(new DataSet("Chile Polla Loto Revancha", "Chile", 6, 41, 0, 
			"chile_revancha_6_41_0", R.raw.chile_revancha_6_41_0, null, "lnum/numbers/chile/ravancha/"));

		arrDataSet.add(new DataSet("Chile Polla Loto Desquite", "Chile", 6, 41, 0, 
			"chile_desquite_6_41_0", R.raw.chile_desquite_6_41_0, null, "lnum/numbers/chile/desquite/"));
			
		arrDataSet.add(new DataSet("Chile Polla Loto", "Chile", 7, 41, 1,
			"chile_polla_loto_7_41_1", R.raw.chile_polla_loto_7_41_1, null, "lnum/numbers/chile/loto/"));

		arrDataSet.add(new DataSet("Brazil Quina", "Brazil", 5, 80, 0, 
			"brazil_quina_5_80_0", R.raw.brazil_quina_5_80_0, null, "lnum/numbers/brazil/quina/"));

		// From here to the Hong Kong entry, the token is "lnum" followed directly by a country, a
		// slash and a slug, with no leading slash. This is a third token shape beside the
		// "-results-" slugs and the "/numbers/" paths.
		arrDataSet.add(new DataSet("Israel New Lotto", "Israel", 7, 37, 1, 
			"israel_new_lotto_7_37_1", R.raw.israel_new_lotto_7_37_1, null, "lnumisrael/lotto"));

		arrDataSet.add(new DataSet("Dominica Super 6", "Dominica", 6, 28, 0, 
			"dominica_super_6_28_0", R.raw.dominica_super_6_28_0, null, "lnumdominica/super-6"));

		arrDataSet.add(new DataSet("Jamaica Lucky 5", "Jamaica", 5, 26, 0, 
			"jamaica_lucky_5_26_0", R.raw.jamaica_lucky_5_26_0, null, "lnumjamaica/lucky-5"));

		arrDataSet.add(new DataSet("Japan Loto 7", "Japan", 9, 39, 2, 
			"japan_loto_7_9_39_2", R.raw.japan_loto_7_9_39_2, null, "lnumjapan/takarakuji-loto-7"));

		arrDataSet.add(new DataSet("Japan Mini Loto", "Japan", 6, 31, 1, 
			"japan_mini_loto_6_31_1", R.raw.japan_mini_loto_6_31_1, null, "lnumjapan/takarakuji-mini-loto"));

		arrDataSet.add(new DataSet("Mexico Chispazo", "Mexico", 5, 28, 0, 
			"mexico_chispazo_5_28_0", R.raw.mexico_chispazo_5_28_0, null, "lnummexico/chispazo"));

		arrDataSet.add(new DataSet("Mexico Melate Retro", "Mexico", 7, 56, 1, 
			"mexico_melate_retro_7_56_1", R.raw.mexico_melate_retro_7_56_1, null, "lnummexico/melate-retro"));

		arrDataSet.add(new DataSet("Mexico Melate Revancha", "Mexico", 6, 56, 0, 
			"mexico_melate_revancha_6_56_0", R.raw.mexico_melate_revancha_6_56_0, null, "lnummexico/melate-revancha"));

		arrDataSet.add(new DataSet("New Zealand Powerball", "New Zealand", 7, 40, 1, 
			"new_zealand_powerball_7_40_1", R.raw.new_zealand_powerball_7_40_1, null, "lnumnew-zealand/powerball"));

		arrDataSet.add(new DataSet("Peru Gana Diario", "Peru", 5, 35, 0, 
			"peru_gana_diario_5_35_0", R.raw.peru_gana_diario_5_35_0, null, "lnumperu/ganadiario"));

		// The five "Philippine" entries share a region string and all use 0 as the third integer.
		// Their slugs end in the two leading integers joined together, so 6 and 58 appear as
		// "658".
		arrDataSet.add(new DataSet("Philippine Ultra Lotto", "Philippine", 6, 58, 0, 
			"philippine_ultra_lotto_6_58_0", R.raw.philippine_ultra_lotto_6_58_0, null, "lnumphilippines/ultra-lotto-658"));

		arrDataSet.add(new DataSet("Philippine Grand Lotto", "Philippine", 6, 55, 0, 
			"philippine_grand_lotto_6_55_0", R.raw.philippine_grand_lotto_6_55_0, null, "lnumphilippines/grand-lotto-655"));			

		arrDataSet.add(new DataSet("Philippine Supper Lotto", "Philippine", 6, 49, 0, 
			"philippine_supper_lotto_6_49_0", R.raw.philippine_supper_lotto_6_49_0, null, "lnumphilippines/superlotto-649"));

		arrDataSet.add(new DataSet("Philippine Mega Lotto", "Philippine", 6, 45, 0, 
			"philippine_mega_lotto_6_45_0", R.raw.philippine_mega_lotto_6_45_0, null, "lnumphilippines/megalotto-645"));
			
		arrDataSet.add(new DataSet("Philippine Lotto", "Philippine", 6, 42, 0, 
			"philippine_lotto_6_42_0", R.raw.philippine_lotto_6_42_0, null, "lnumphilippines/lotto-642"));

		arrDataSet.add(new DataSet("Romania Joker", "Romania", 6, 45, 1, 
			"romania_joker_6_45_1", R.raw.romania_joker_6_45_1, null, "lnumromania/joker"));

		arrDataSet.add(new DataSet("Romania Loto", "Romania", 6, 40, 1, 
			"romania_loto_6_40_1", R.raw.romania_loto_6_40_1, null, "lnumromania/loto-540"));

		arrDataSet.add(new DataSet("Singapore Toto", "Singapore", 7, 49, 1, 
			"singapore_toto_7_49_1", R.raw.singapore_toto_7_49_1, null, "lnumsingapore/toto"));

		arrDataSet.add(new DataSet("Turkey Lotto 649", "Turkey", 6, 49, 0, 
			"turkey_lotto_649_6_49_0", R.raw.turkey_lotto_649_6_49_0, null, "lnumturkey/sayisal-loto"));

		arrDataSet.add(new DataSet("Ukraine Loto Maxima", "Ukraine", 5, 45, 0, 
			"ukraine_maxima_5_45_0", R.raw.ukraine_maxima_5_45_0, null, "lnumukraine/lotto-maxima"));
			
		arrDataSet.add(new DataSet("Taiwan Daily Cash", "Taiwan", 5, 39, 0, 
			"taiwan_daily_cash_5_39_0", R.raw.taiwan_daily_cash_5_39_0, null, "lnumtaiwan/daily-cash"));

		arrDataSet.add(new DataSet("Taiwan Lotto 649", "Taiwan", 7, 49, 1, 
			"taiwan_lotto_7_49_1", R.raw.taiwan_lotto_7_49_1, null, "lnumtaiwan/lotto-649"));

		arrDataSet.add(new DataSet("South Korea Nanum Lotto", "South Korea", 7, 45, 1, 
			"south_korea_lotto_7_45_1", R.raw.south_korea_lotto_7_45_1, null, "lnumsouth-korea/nanum-lotto"));

		arrDataSet.add(new DataSet("Poland Mini Lotto", "Poland", 5, 42, 0, 
			"poland_mini_lotto_5_42_0", R.raw.poland_mini_lotto_5_42_0, null, "lnumpoland/mini-lotto"));
			
		arrDataSet.add(new DataSet("Portugal Totoloto", "Portugal", 6, 49, 1, 
			"portugal_totoloto_6_49_1", R.raw.portugal_totoloto_6_49_1, null, "lnumportugal/totoloto"));

		arrDataSet.add(new DataSet("Jamaica Lotto", "Jamaica", 7, 39, 1, 
			"jamaica_lotto_7_39_1", R.raw.jamaica_lotto_7_39_1, null, "lnumjamaica/lotto"));

		// This is the last entry built with the nine-argument form. Entries after the existing
		// comment below pass a tenth string.
		arrDataSet.add(new DataSet("Hong Kong Mark Six", "Hong Kong", 7, 49, 1, 
			"hong_kong_mark_six_7_49_1", R.raw.hong_kong_mark_six_7_49_1, null, "lnumhong-kong/mark-six"));

		// From here on the entries pass one more string after the "lnum" token, which the
		// DataSet constructor takes as a further trailing argument. Earlier entries omit it.
		arrDataSet.add(new DataSet("Switzerland Lotto", "Switzerland", 7, 42, 1, 
			"swiss_lotto_7_42_1", R.raw.swiss_lotto_7_42_1, null, "lnumswitzerland/swiss-lotto", "lnum/52_swiss-lotto/"));

		// In the tenth-argument form, the extra string is "lnum/" followed by a number, an
		// underscore and a slug, ending in a slash. The two tokens of one entry are independent
		// literals, so changing one does not update the other.
		arrDataSet.add(new DataSet("Spain Bono Loto", "Spain", 7, 49, 1, 
			"spain_bono_loto_7_49_1", R.raw.spain_bono_loto_7_49_1, null, "lnumspain/bonoloto", "lnum/34_bonoloto/"));			

		arrDataSet.add(new DataSet("Poland Lotto", "Poland", 6, 49, 0, 
			"poland_lotto_6_49_0", R.raw.poland_lotto_6_49_0, null, "lnumpoland/lotto", "lnum/29_poland-lotto/"));

		// The second integer here is 90, the largest in the catalogue, shared only with the Italy
		// entry. It again matches the "_5_90_0" suffix of the key and resource name.
		arrDataSet.add(new DataSet("Hungary Otoslotto", "Hungary", 5, 90, 0, 
			"hungary_otoslotto_5_90_0", R.raw.hungary_otoslotto_5_90_0, null, "lnumhungary/otoslotto", "lnum/48_otoslotto/"));

		arrDataSet.add(new DataSet("Greece Joker", "Greece", 6, 45, 1, 
			"greece_joker_6_45_1", R.raw.greece_joker_6_45_1, null, "lnumgreece/joker", "lnum/54_greece-joker/"));

		arrDataSet.add(new DataSet("Greece Lotto", "Greece", 7, 49, 1, 
			"greece_lotto_7_49_1", R.raw.greece_lotto_7_49_1, null, "lnumgreece/lotto", "lnum/55_greece-lotto/"));

		arrDataSet.add(new DataSet("Austria Lotto", "Austria", 7, 45, 1, 
			"austria_lotto_7_45_1", R.raw.austria_lotto_7_45_1, null, "lnumaustria/lotto", "lnum/7_austria-lotto/"));

		arrDataSet.add(new DataSet("France Loto", "France", 6, 49, 1, 
			"france_loto_6_49_1", R.raw.france_loto_6_49_1, null, "lnumfrance/fdj-loto", "lnum/1_france-loto/"));

		arrDataSet.add(new DataSet("Spain La Primitiva", "Spain", 7, 49, 1, 
			"spain_la_primitiva_7_49_1", R.raw.spain_la_primitiva_7_49_1, null, "lnumspain/la-primitiva", "lnum/36_la-primitiva/"));

		arrDataSet.add(new DataSet("Finland Veikkaus Lotto", "Finland", 8, 40, 1, 
			"finland_veikkaus_lotto_8_40_1", R.raw.finland_veikkaus_lotto_8_40_1, null, "lnumfinland/veikkaus-lotto", "lnum/66_finland-lotto/"));

		arrDataSet.add(new DataSet("Ukraine Super Loto", "Ukraine", 6, 52, 0, 
			"ukraine_super_loto_6_52_0", R.raw.ukraine_super_loto_6_52_0, null, "lnumukraine/super-lotto", "lnum/50_super-loto/"));

		// This last entry is the last one added. Its final position in the returned list still
		// depends only on its sortKey relative to the others.
		arrDataSet.add(new DataSet("Romania Lotto 649", "Romania", 6, 49, 0, 
			"romania_lotto_649_6_49_0", R.raw.romania_lotto_649_6_49_0, null, "lnumromania/loto-649", "lnum/38_romania-lotto-6/49/"));

		// Collections.sort on a List is a stable merge sort. Entries whose sortKey values compare
		// equal keep the relative order of the add calls above, so only in that case does the
		// insertion order show through. The comparator is passed as a raw Comparator, so the
		// compiler does not check that the elements are DataSet objects.
		Collections.sort(arrDataSet, new LotteryComparator());
		
		// The same list object that was filled and sorted is handed to the caller, who becomes its
		// sole holder because no reference is kept here.
		return arrDataSet;
	}

	/**
	 * Implements the raw Comparator interface, so compare receives plain Objects and must cast
	 * them. A list holding anything other than DataSet objects would make the sort throw
	 * ClassCastException partway through. That would leave the list partly reordered.
	 */
	public static class LotteryComparator implements Comparator {
			
		/**
		 * Orders two DataSets purely by their sortKey fields, delegating the sign of the result to
		 * that field's own compareTo. A negative result places object1 first, zero treats the two
		 * as tied, and positive places object2 first.
		 */
		@Override
		public int compare(Object object1, Object object2) {
										
			// The casts are unchecked until run time. They succeed for every element added by
			// loadLotteries, since each one is constructed as a DataSet.
			DataSet dataset1 = (DataSet) object1;
			DataSet dataset2 = (DataSet) object2;

			// If dataset1.sortKey is null, calling compareTo on it throws NullPointerException and
			// aborts the whole sort. Every DataSet in a sorted list therefore needs a non-null
			// sortKey in at least that position. The comparison reads the field directly, so a
			// change to how DataSet sets sortKey changes the catalogue order.
			return dataset1.sortKey.compareTo(dataset2.sortKey);
			
		}
	}
	
}
