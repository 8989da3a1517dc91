/*
 * Shows a chapter picker for one book, chosen by the integer extra "sefer" (1 to 39), and opens
 * the reading screen for the tapped chapter. onCreate picks a layout, sets the Hebrew title,
 * stores the chapter count in numberOfPrakim and reveals that many buttons named b1 onward. For
 * books 1 to 5 it also stores a parasha count and builds two tabs. onClick turns the tapped view
 * back into a chapter or parasha number by rebuilding resource ids, so both counts must be set by
 * onCreate before any click arrives.
 */
package org.zentetra.yemini.tora;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.ads.AdView;

public class BookMenu extends Activity implements OnClickListener {
	/**
	 * Book number from the launching intent; it selects the layout, title and counts, and is
	 * passed on to the reader.
	 */
	int sefer;
	int numberOfPrakim;
	int numberOfParashot;
	TabHost th;
	AdView ad;
	TextView bookMenuTitle;
	View mainLayout;
	/**
	 * True, the default when the preference is unset, sends chapter taps to BOOKREAD; false sends
	 * them to BOOKREADENG.
	 */
	boolean textLanguage;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getExtras() must be non-null; a missing "sefer" key yields 0, which matches no layout
		// below.
		sefer=this.getIntent().getExtras().getInt("sefer");
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		textLanguage = settings.getBoolean("TEXTLANG", true);


		// Must come before setContentView, since Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Books 1 to 5 each have their own layout with chapter and parasha tabs; every book above
		// 5 shares one layout.
		if (sefer==1)
		{
			setContentView(R.layout.s01_genesis_menu);
		}
		if (sefer==2)
		{
			setContentView(R.layout.s02_exodus_menu);
		}
		if (sefer==3)
		{
			setContentView(R.layout.s03_leviticus_menu);
		}
		if (sefer==4)
		{
			setContentView(R.layout.s04_numbers_menu);
		}
		if (sefer==5)
		{
			setContentView(R.layout.s05_deuteronomy_menu);
		}
		if (sefer>5)
		{
			setContentView(R.layout.bookmenu);
		}

		mainLayout = findViewById(R.id.main_layout);		
		// Layouts that set no background of their own get plain white.
		if (mainLayout.getBackground()==null)
			mainLayout.setBackgroundColor(Color.WHITE);

		bookMenuTitle=(TextView) findViewById(R.id.tvBookMenu);
		setTitle();
		// Fills the field numberOfPrakim rather than returning a value; showButtons and onClick
		// both read that field.
		getNumberOfPrakim(sefer);

		showButtons(numberOfPrakim);
		// Only the five tabbed layouts contain tabhost, tab1 and tab2, so this block must stay
		// limited to books 1 to 5.
		if (sefer<=5)
		{
			numberOfParashot=getNumberOfParashot(sefer);

			// *** TabHost *** //

			th = (TabHost)findViewById(R.id.tabhost);
			// A TabHost found with findViewById needs setup() before addTab.
			th.setup();

			TabHost.TabSpec specs = th.newTabSpec("tag1");
			specs.setContent(R.id.tab1);
			specs.setIndicator("פרקים");
			th.addTab(specs);

			specs = th.newTabSpec("tag2");
			specs.setContent(R.id.tab2);
			specs.setIndicator("פרשות");

			th.addTab(specs);
		}	



	}


	/**
	 * Returns the parasha count for books 1 to 5 (12, 11, 10, 10, 11) and 0 for any other number,
	 * which leaves the parasha loop in onClick empty.
	 */
	private int getNumberOfParashot(int seferNumber) {
		int result=0;
		if(seferNumber==1) result=12;
		else if	(seferNumber==2) result=11;
		else if	(seferNumber==3) result=10;
		else if	(seferNumber==4) result=10;
		else if	(seferNumber==5) result=11;
		return result;
	}

	/**
	 * Writes the Hebrew book name into bookMenuTitle, so it must run after that view is found;
	 * sefer must lie in 1 to 39 for the loop to finish.
	 */
	private void setTitle() {
		String title=null;
		while (title==null){
			if (sefer==1)
				title="בראשית";
			if (sefer==2)
				title="שמות";
			if (sefer==3)
				title="ויקרא";
			if (sefer==4)
				title="במדבר";
			if (sefer==5)
				title="דברים";
			if (sefer==6)
				title="יהושע";
			if (sefer==7)
				title="שופטים";
			if (sefer==8)
				title="שמואל א";
			if (sefer==9)
				title="שמואל ב";
			if (sefer==10)
				title="מלכים א";
			if (sefer==11)
				title="מלכים ב";
			if (sefer==12)
				title="ישעיה";
			if (sefer==13)
				title="ירמיה";
			if (sefer==14)
				title="יחזקאל";
			if (sefer==15)
				title="הושע";
			if (sefer==16)
				title="יואל";
			if (sefer==17)
				title="עמוס";
			if (sefer==18)
				title="עובדיה";
			if (sefer==19)
				title="יונה";
			if (sefer==20)
				title="מיכה";
			if (sefer==21)
				title="נחום";
			if (sefer==22)
				title="חבקוק";	
			if (sefer==23)
				title="צפניה";	
			if (sefer==24)
				title="חגי";	
			if (sefer==25)
				title="זכריה";	
			if (sefer==26)
				title="מלאכי";	
			if (sefer==27)
				title="דברי הימים א";
			if (sefer==28)
				title="דברי הימים ב";
			if (sefer==29)
				title="תהילים";	
			if (sefer==30)
				title="איוב";	
			if (sefer==31)
				title="משלי";	
			if (sefer==32)
				title="רות";	
			if (sefer==33)
				title="שיר השירים";	
			if (sefer==34)
				title="קהלת";	
			if (sefer==35)
				title="איכה";	
			if (sefer==36)
				title="אסתר";	
			if (sefer==37)
				title="דניאל";
			if (sefer==38)
				title="עזרא";	
			if (sefer==39)
				title="נחמיה";

		}



		bookMenuTitle.setText(title);


	}

	/**
	 * Reveals buttons b1 to bN, which the layout must contain, laid out three per row; the buttons
	 * of a short last row get weights totalling 3. For 34 chapters, 34 % 3 = 1 and b34 gets weight
	 * 3; for 50, 50 % 3 = 2 and b49 and b50 get 1.5 each; for 27 no weights change.
	 */
	private void showButtons(int numberOfPrakim) {
		for (int iIn=1;iIn<=numberOfPrakim;iIn++)
		{

			// Resolves the id by name in the app package, so the buttons' XML ids must follow the
			// b<number> pattern.
			int id = getResources().getIdentifier("b"+iIn, "id","org.zentetra.yemini.tora"); 
			Button b=(Button) findViewById(id);
			b.setVisibility(View.VISIBLE);



			if (numberOfPrakim%3==1&&iIn==numberOfPrakim)
			{LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,3);
			b.setLayoutParams(param);}
			if (numberOfPrakim%3==2&&iIn==numberOfPrakim-1)
			{LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,1.5f);
			b.setLayoutParams(param);}		 
			if (numberOfPrakim%3==2&&iIn==numberOfPrakim)
			{LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,1.5f);
			b.setLayoutParams(param);}		 
		}

	}


	/**
	 * Sets numberOfPrakim from the field sefer; sefer must be 1 to 39 for the loop to finish. For
	 * example, 29 gives 150 and 18 gives 1.
	 */
	private void getNumberOfPrakim(int seferNumber) {
		numberOfPrakim=0;
		while (numberOfPrakim==0)
		{
			if (sefer==1)		//b'reshit/genesis
				numberOfPrakim=50;
			if (sefer==2)		//shmot/exodus
				numberOfPrakim=40;
			if (sefer==3)		//vayikra/leviticus
				numberOfPrakim=27;
			if (sefer==4)		//bamidbar/numbers
				numberOfPrakim=36;
			if (sefer==5)		//devarim/deuteronomy
				numberOfPrakim=34;
			if (sefer==6)		//yehoshua/yehushua
				numberOfPrakim=24;
			if (sefer==7)		//shoftim/judges
				numberOfPrakim=21;
			if (sefer==8)		//shmuelAleph/samuel 1
				numberOfPrakim=31;
			if (sefer==9)		//shmuelBet/samuel 2
				numberOfPrakim=24;
			if (sefer==10)		//melahimAleph/mkings1
				numberOfPrakim=22;
			if (sefer==11)		//melahimBet/kings2
				numberOfPrakim=25;
			if (sefer==12)		//yshaayah/isaiah
				numberOfPrakim=66;
			if (sefer==13)		//yirmiyah/(yrmya) jermiyah
				numberOfPrakim=52;
			if (sefer==14)		//yehezkel/(yhzkl)ezekial
				numberOfPrakim=48;
			if (sefer==15)		//hoshea/hoshea
				numberOfPrakim=14;
			if (sefer==16)		//yoel/joel
				numberOfPrakim=4;
			if (sefer==17)		//amos/amos
				numberOfPrakim=9;
			if (sefer==18)		//ovadia/ovadia
				numberOfPrakim=1;
			if (sefer==19)		//yona/jona
				numberOfPrakim=4;
			if (sefer==20)		//micha/mikha
				numberOfPrakim=7;
			if (sefer==21)		//nahum/nahum
				numberOfPrakim=3;
			if (sefer==22)		//havakuk/hakuk
				numberOfPrakim=3;
			if (sefer==23)		//tzefaniah/safniah
				numberOfPrakim=3;
			if (sefer==24)		//haggai/haggay
				numberOfPrakim=2;
			if (sefer==25)		//zecharia/zehaaria
				numberOfPrakim=14;
			if (sefer==26)		//malachi/malachi
				numberOfPrakim=3;
			if (sefer==27)		//divrei haymim/chronicles 1
				numberOfPrakim=29;
			if (sefer==28)		//divrei haymim/chronicles 2
				numberOfPrakim=36;
			if (sefer==29)		//tehilim/mizmor
				numberOfPrakim=150;
			if (sefer==30)		//iyov/iov
				numberOfPrakim=42;
			if (sefer==31)		//mishle/mishle
				numberOfPrakim=31;
			if (sefer==32)		//rut/ruth
				numberOfPrakim=4;
			if (sefer==33)		//shirhashirim/cyrat ashyrym
				numberOfPrakim=8;
			if (sefer==34)		//kohelet/ecclesiastes
				numberOfPrakim=12;
			if (sefer==35)		//eyhah/aycha
				numberOfPrakim=5;
			if (sefer==36)		//ester/ester
				numberOfPrakim=10;
			if (sefer==37)		//daniel/daniel
				numberOfPrakim=12;
			if (sefer==38)		//ezra/ezra
				numberOfPrakim=10;
			if (sefer==39)		//nehemia/nechemia
				numberOfPrakim=13;

		}
	}

	@Override
	public void onClick(View v){
		int id = v.getId();
		for (int iIn=0;iIn<=numberOfPrakim;iIn++)
		{					
			int id2=getResources().getIdentifier("b"+iIn, "id","org.zentetra.yemini.tora");
			if (id==id2) {
				Intent intent = new Intent("org.zentetra.yemini.tora.BOOKREAD");
				if (!textLanguage)
					intent = new Intent("org.zentetra.yemini.tora.BOOKREADENG");
				intent.putExtra("perek", iIn);
				intent.putExtra("sefer", sefer);					
				startActivity(intent);
				finish();
			}
		}
		// Parasha buttons bp1 onward exist only in the five tabbed layouts; a match opens
		// BOOKREADPARASHA with the parasha number, whatever the language preference.
		if (sefer<=5){
			for (int iIn=1;iIn<=numberOfParashot;iIn++)
			{					
				int id2=getResources().getIdentifier("bp"+iIn, "id","org.zentetra.yemini.tora");
				if (id==id2) {
					Intent intent = new Intent("org.zentetra.yemini.tora.BOOKREADPARASHA");
					intent.putExtra("parasha", iIn);
					intent.putExtra("sefer", sefer);					
					startActivity(intent);
					finish();
				}
			}
		}	



	}






	@Override
	public void onBackPressed() {
		Intent intent = new Intent("org.zentetra.yemini.tora.MENU2");		
		startActivity(intent);
		finish();

	}

}
