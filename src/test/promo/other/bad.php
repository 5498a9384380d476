<apps>
  <app>
    <iconurl><b>not a url</b></iconurl>
    <appname><b>not a name</b></appname>
    <appurl><b>not a url</b></appurl>
  </app>
</apps>
